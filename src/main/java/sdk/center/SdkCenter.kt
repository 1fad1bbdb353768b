package sdk.center

import android.util.Log
import app.scene.mapping.Sdk
import com.evdetia.gameshell.sdk.InitializeScene
import java.util.HashMap
import sdk.center.params.SdkParams

/**
 * SDK的管理器
 */
open class SdkCenter
{
    /** 类名称静态常量属性 */
    companion object
    {
        /** 类名称的TAG常量 */
        private const val TAG = "SdkCenter"
    }

    /** SDK集合 */
    private val sdks: HashMap<String, Sdk> = HashMap<String, Sdk>()

    /** 设置对象 */
    private var params: SdkParams? = null

    /**
     * 添加SDK
     *
     * @param newSdk SDK对象
     */
    fun addSdk(newSdk: Sdk)
    {
        // 添加到SDK集合中
        this.sdks[newSdk.name] = newSdk
    }

    /** 获取SDK参数 **/
    fun getParams(): SdkParams? = this.params

    /**
     * 获取指定名称的SDK对象
     *
     * @param sdkName SDK的名称
     *
     * @return SDK对象
     **/
    fun getSdk(sdkName: String): Sdk? = this.sdks[sdkName]

    /**
     * 获取指定名称的SDK对象
     *
     * @param sdkName SDK的名称
     *
     * @return SDK对象
     **/
    inline fun <reified TSdkObject : Sdk> getSdkAs(sdkName: String): TSdkObject? =
        this.getSdk(sdkName) as? TSdkObject

    /**
     * 初始化SDK
     *
     * @param scene 场景类型
     *
     * @return 初始化结果对象
     **/
    fun initialize(scene: InitializeScene): Boolean
    {
        // 遍历集合
        for ((_, item) in this.sdks)
        {
            // 如果初始化失败了 => 则打印错误消息
            if (!item.initialize(scene.name, this.params))
            {
                // 初始化失败
                Log.e(TAG, "initialize: sdk initialize fail! sdkName=>[${item.name}] sceneName=>[${scene.name}], params=>[${this.params}]")
                Log.e(TAG, "initialize: initialize sdk fail!")
                // Stops at the first failure. Later modules are not initialized, earlier ones stay
                // initialized, and neither hook runs. HashMap iteration order, not the order of
                // addSdk calls, decides which modules came first.
                return false
            }
        }

        // 如果返回失败了 => 返回失败的结果
        if (!this.onInitialized())
        {
            // 返回执行结果
            Log.e(TAG, "initialize: on all sdk initialize handler fail!")
            // A failing onInitialized hook aborts before any isSceneEnabled check and before the
            // finish hook.
            return false
        }

        // 遍历集合
        for ((_, item) in this.sdks)
        {
            // 如果初始化完成失败了 => 则打印错误消息
            if (!item.isSceneEnabled(scene.name))
            {
                // 初始化完成失败
                Log.e(TAG, "initialize: initialize finish sdk fail!")
                // Every registered module must report the scene enabled. One disabled module fails
                // the whole call, even after all modules initialized successfully.
                return false
            }
        }

        // 如果返回失败了 => 返回失败的结果
        if (!this.onInitializeFinished())
        {
            // 初始化结束失败
            Log.e(TAG, "initialize: on all sdk initialize finish handler fail!")
            // Last gate: a subclass can still veto success here after every module has passed both
            // loops.
            return false
        }

        // 打印集合数量信息
        Log.d(TAG, "initialize: all sdk initialize finish success! count=>[${this.sdks.size}]")

        // 返回成功的结论
        return true
    }

    /**
     * 移除SDK
     *
     * @param sdkName SDK模块名称
     */
    fun removeSdk(sdkName: String)
    {
        // 如果存在 => 则移除指定key
        if (this.sdks.containsKey(sdkName))
        {
            // 移除当前的key
            this.sdks.remove(sdkName)
        }
    }

    /** 设置SDK参数 **/
    fun setParams(params: SdkParams)
    {
        // 设置对象
        this.params = params
    }

    /**
     * 当初始化完成后执行成功
     *
     * @return 初始化结果
     **/
    open fun onInitializeFinished(): Boolean = true

    /**
     * 当初始化完成后执行的结果
     *
     * @return 初始化结果
     **/
    open fun onInitialized(): Boolean = true
}
