/*
 * Provides a base advertise client that stores a context and bridge config on initialization and
 * gates later calls on an initialized flag. handleAction wraps a listener-driven action into an
 * AdvertiseAction for the overridable handleAdvertiseAction, while request sends synchronous calls
 * to handleResponse and returns an AdResult. On both paths, failures and exceptions become
 * listener errors or error results instead of being thrown. initialize must run before any member
 * that reads the context or config, because both are late-initialized and the Activity and UI
 * poster are looked up from the config.
 */
package app.advertise

import android.app.Activity
import android.util.Log
import app.bridge.config.BridgeConfig as AdConfig
import app.bridge.response.AdResult
import app.bridge.response.ContextClient
import app.bridge.response.ResponseUtils
import com.evdetia.gameshell.utils.ui.UiThreadPoster
import com.evdetia.gameshell.utils.ui.UiThreadWork
import com.alibaba.fastjson.JSONObject

/**
 *
 * base广告客户端
 */
abstract class BaseAdvertise : AdvertiseClient {

    companion object {
        const val TAG = "BaseAdvertise"
    }

    /**
     * Reading context or config before initialize throws, since they are lateinit.
     */
    private lateinit var context: ContextClient
    private lateinit var config: AdConfig
    private var initialized: Boolean = false

    /**
     * Config is assigned before getActivity runs because the Activity is read from it. With no
     * Activity the call returns false but keeps any earlier initialized value, so a later call
     * without an Activity leaves a previous true in place.
     */
    override fun initialize(context: ContextClient, config: AdConfig): Boolean {
        this.context = context
        this.config = config

        // 没有Activity时不改变初始化状态
        if (getActivity() != null) {
            this.initialized = canInitialize(config)
            return initialized
        }

        return false
    }

    /**
     * Subclass hook whose result becomes the initialized flag; by default every config is
     * accepted.
     */
    open fun canInitialize(config: AdConfig): Boolean {
        return true
    }

    override fun handleAction(
        action: String,
        parameters: JSONObject?,
        listener: AdvertiseListener?
    ): Boolean {

        return try {

            // Returns false only for a null listener; otherwise the result is that of
            // onAdvertiseError or handleAdvertiseAction, and an exception from a subclass handler
            // reaches the listener as an error.
            if (listener == null) {
                Log.w(TAG, "handlePostAction: listener is NULL")
                return false
            }

            if (!initialized) {
                Log.w(TAG, "handlePostAction: advertise not initialized! action=>[$action]")

                // 直接返回onError
                return onAdvertiseError(listener, "advertise not initialized")
            }

            handleAdvertiseAction(AdvertiseAction(this, action, parameters, listener))

        } catch (e: Exception) {
            Log.e(TAG, "handleAdvertiseAction: handle advertise action error! action=>$action, error=>${e.message}", e)

            onAdvertiseError(
                listener,
                "exception on action=>[$action], message=>[${e.message}]"
            )
        }
    }

    fun createSuccessResult(data: Any?): AdResult {
        // A null payload becomes true, so createSuccessResult(null) gives the same result as
        // success(true).
        return AdResult.success(data ?: true);
    }

    fun createErrorResult(message: String): AdResult {
        return AdResult.error(ResponseUtils.toJson(message).toString())
    }


    /**
     * 自定义扩展响应结果
     */
    final override fun request(action: String, parameters: JSONObject?): AdResult {
        // Being final, this keeps the initialized check and exception handling for all subclasses;
        // a thrown exception becomes a fail result carrying its message, or an empty string when
        // there is none.
        return try {
            if (!initialized) {
                return AdResult.error("advertise not initialized")
            }

            return handleResponse(action, parameters);
        } catch (e: Exception) {
            Log.e(TAG, "handleSendAction: action=>[$action]", e)
            AdResult.fail(e.message ?: "")
        }
    }

    /**
     * 处理广告行为
     * @param advertiseAction AdvertiseAction 广告行为对象
     * @return Boolean 处理成功， 返回true
     */
    open fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {



        return false
    }

    /**
     * Returns true even when the listener is null; false only when the listener's onError throws.
     */
    open fun onAdvertiseError(listener: AdvertiseListener?, error: Any?): Boolean {

        try {
            listener?.onError(error)
        } catch (e: Exception) {
            Log.e(TAG, "onAdvertiseError: error=>[$error]", e)

            return false
        }

        return true
    }

    open fun onAdvertiseSuccess(listener: AdvertiseListener?, data: Any? = null): Boolean {

        try {
            listener?.onSuccess(data)
        } catch (e: Exception) {
            Log.e(TAG, "onAdvertiseSuccess: data=>[$data]", e)

            return false
        }

        return true
    }


    /**
     * 默认没有响应处理器，返回错误结果
     */
    open fun handleResponse(action: String, parameters: JSONObject?): AdResult {
        return createErrorResult("no action response handler!");
    }

    protected fun getConfig(): AdConfig {
        return config
    }

    protected fun isInitialized(): Boolean {
        return initialized
    }

    protected fun getContext(): ContextClient {
        return context
    }

    fun getActivity(): Activity? {
        return getConfigValue("CommonBridgeConfig.Activity") as Activity?;
    }

    protected fun getConfigValue(name: String): Any? {
        return config.getValue(name)
    }


    protected fun runOnUiThread(runnable: Runnable) {
        // If no poster is configured the runnable is silently dropped, and an exception thrown by
        // the runnable is logged instead of reaching the UI thread.
        val uiThreadPoster: UiThreadPoster? =
            getConfigValue("CommonBridgeConfig.UiThreadWorkHost") as UiThreadPoster?

        uiThreadPoster?.postUiThreadWork(object : UiThreadWork {
            override fun run() {
                try {
                    runnable.run()
                } catch (e: Exception) {
                    Log.e(TAG, "runOnUiThread: ", e)
                }
            }
        })
    }

}
