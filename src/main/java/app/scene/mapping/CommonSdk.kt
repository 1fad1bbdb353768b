/*
 * Runs named initialization scenes for one SDK and caches one result per scene so that a scene
 * with a stored result is not run again. It also answers queries about those results over the
 * event bus. initialize wraps the configs, then either returns a cached result's completion flag
 * or calls initializeScene. That method turns the string into an InitializeScene and applies its
 * side effects in runScene: ApplicationRun registers this object on the bus, and ActivityRun
 * captures the activity that runOnUiThread needs. It then asks createResult for a result.
 * saveResult stores results and dispatches SdkInitialized events, and handleEvent only receives
 * IsSdkInitialized queries after ApplicationRun has registered this object.
 */
package app.scene.mapping

import android.app.Activity
import android.content.Context
import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.EventListener
import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.sdk.InitializeScene

open class CommonSdk(private val sdkName: String) : Sdk, EventListener {
    companion object {
        const val TAG = "CommonSdk"
    }

    /**
     * Keyed by the scene name as passed in, and written only through saveResult.
     */
    private val initResults = HashMap<String, SdkResult>()
    private var mainActivity: Activity? = null
    private var sdkConfigs: ConfigModule? = null
    override val name: String get() = sdkName

    open fun isSceneAvailable(scene: String): Boolean {
        return true;
    }

    final override fun isSceneEnabled(scene: String): Boolean {
        return isSceneAvailable(scene)
    }

    open fun createResult(scene: InitializeScene, configs: SdkParams?): SdkResult? {
        return null
    }

    @Throws(InvalidConfigException::class)
    fun getContext(): Context? {
        return sdkConfigs?.context
    }

    override fun initialize(scene: String, configs: SdkParams?): Boolean {
        // The configs are rewrapped on every call, even for cached scenes, so getContext reflects
        // the most recent configs.
        sdkConfigs = ConfigModule(configs)
        // a scene that was already initialized is not initialized again
        val cached = getInitResult(scene)
        return if (cached != null) {
            cached.isCompleted
        } else {
            val result = initializeScene(scene, configs)
            if (result != null) {
                saveResult(scene, result)
                result.isCompleted
            } else {
                // When createResult gives null, nothing is cached, so a later call for the same
                // scene runs runScene again.
                true
            }
        }
    }

    private fun initializeScene(sceneName: String, configs: SdkParams?): SdkResult? {
        return try {
            // valueOf throws for an unknown scene name, which the catch below turns into an error
            // result that is saved like any other.
            val scene = InitializeScene.valueOf(sceneName)
            runScene(scene, configs)
            createResult(scene, configs)
        } catch (e: Exception) {
            Log.e(TAG, "initialize: initialize Sdk [" + sdkName + "] error!", e)
            SdkResult.error("do initialize exception =>" + e.message)
        }
    }

    override fun handleEvent(args: Event) {
        val evtName = args.name
        if (evtName == "CommonSdkEvents.IsSdkInitialized") {
            replyInitResult(args)
        }
    }

    private fun getInitResult(scene: String): SdkResult? {
        return initResults[scene]
    }

    fun runOnUiThread(runnable: Runnable) {
        try {
            // This does nothing until an ActivityRun scene has set mainActivity.
            mainActivity?.runOnUiThread(runnable)
        } catch (e: Exception) {
            Log.e(TAG, "runOnUiThread: error in sdk", e)
        }
    }

    private fun runScene(scene: InitializeScene, configs: SdkParams?) {
        if (scene == InitializeScene.ApplicationRun) {
            // 注册事件监听器
            EventBus.instance.register(this)
        } else if (scene == InitializeScene.ActivityRun) {
            mainActivity = ConfigModule(configs).activity
        }
    }

    fun saveResult(scene: String, result: SdkResult) {
        val oldResult = initResults.get(scene)
        initResults[scene] = result
        // A stored success suppresses further events. For example, success then failure then
        // success dispatches only once, although each save still replaces the stored result.
        if (oldResult != null && oldResult.isSuccess) {
            return
        }
        if (result.isSuccess) {
            dispatchEvent(Event("CommonSdkEvents.SdkInitialized", mapOf<Any, Any?>("sdkName" to sdkName, "scene" to scene)))
        }
    }

    fun dispatchEvent(event: Event) {
        EventBus.instance.dispatch(event)
    }

    private fun replyInitResult(args: Event) {
        if (sdkName != args.getString("name")) {
            return
        }
        // If no scene is given or the scene is unknown, the code falls back to the first key of
        // the HashMap, whose order does not follow insertion. If nothing is stored, no reply is
        // sent.
        val sceneResult = initResults[args.getString("scene", "")]
        val result = if (sceneResult != null) {
            sceneResult
        } else initResults.keys.let { if (it.size > 0) initResults[it.first()] else null }
        if (result != null) {
            args.responder.reply(result)
        }
    }
}
