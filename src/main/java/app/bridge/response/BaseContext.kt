/*
 * Base for the contexts a JsBridge dispatches page requests to. attach stores the bridge and
 * config, then subscribes to the event bus and initializes; both default steps succeed. By default
 * the sync chain ends in an error result and the async entry refuses, so a subclass overrides the
 * step it needs. Async answers go back through the stored bridge, keyed by the request id.
 */
package app.bridge.response

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bridge.config.BridgeConfig
import app.debug.inspect.AdvertiseRequest
import app.event.Event
import app.event.EventBus
import app.event.EventListener
import app.jsbridge2.JsBridge

/**
 * One context the page reaches by its "target". Sync requests go sendRequest -> handleRequest ->
 * handleSendRequest; async ones go to postRequest, which answers later through onSuccess/onFailure
 * (the page's `_abr_.dispatchResponse`). The context also gets the bus events (handleEvent).
 */
abstract class BaseContext : ContextClient, EventListener {

    /**
     * Both are set only by attach. Before it, isAvailable is false and every onSuccess or
     * onFailure returns false.
     */
    private var bridge: JsBridge? = null
    private var config: BridgeConfig? = null

    /** The Activity of the bridge config ("CommonBridgeConfig.Activity"). */
    val activityRef: Activity?
        get() = config?.getValue("CommonBridgeConfig.Activity") as? Activity

    /** The Activity, else the Application of the bridge config. */
    fun context(): Context {
        return activityRef ?: config?.getValue("CommonBridgeConfig.Application") as Context
    }

    fun getBridge(): JsBridge? = bridge

    fun getConfig(): BridgeConfig? = config

    override fun attach(bridge: JsBridge, config: BridgeConfig): Boolean {
        this.bridge = bridge
        this.config = config
        // register runs before initialize, and && skips initialize when registering fails; attach
        // is true only when both succeed.
        return register() && initialize()
    }

    /** Runs the async request; false when it is not taken (no answer will follow). */
    override fun canHandle(request: AdvertiseRequest): Boolean {
        // It posts the request rather than only testing it, so the async work starts here.
        return postRequest(request)
    }

    override fun handle(request: AdvertiseRequest): AdResult {
        return sendRequest(request)
    }

    /**
     * By default every async request is refused with a warning, so contexts without async actions
     * need no override.
     */
    open fun postRequest(request: AdvertiseRequest): Boolean {
        Log.w(TAG, "postRequest: no async action [${request.invokeName}] in [${request.target}]")
        return false
    }

    /**
     * sendRequest and handleRequest only forward, so a subclass may override any one of the three
     * steps.
     */
    open fun sendRequest(request: AdvertiseRequest): AdResult {
        return handleRequest(request)
    }

    open fun handleRequest(request: AdvertiseRequest): AdResult {
        return handleSendRequest(request)
    }

    protected open fun handleSendRequest(request: AdvertiseRequest): AdResult {
        // Code -1 marks the request as not handled, so the next context may be tried.
        return AdResult.error("action [${request.invokeName}] NOT supported by [${request.target}]")
    }

    /**
     * Bus events are ignored unless a subclass overrides this.
     */
    override fun handleEvent(args: Event) {
    }

    open fun initialize(): Boolean {
        return true
    }

    /** Subscribes the context to the event bus. */
    open fun register(): Boolean {
        EventBus.instance.addListener(this)
        return true
    }

    open fun isAvailable(): Boolean {
        return bridge != null
    }

    /** Answers an async request with success; false when there is no bridge to answer through. */
    fun onSuccess(request: AdvertiseRequest, response: String?): Boolean {
        // The request id ties the answer to the page's pending request, and the boolean picks
        // success or failure.
        return bridge?.sendResponse(request.requestId, true, response) ?: false
    }

    fun onFailure(request: AdvertiseRequest, response: String?): Boolean {
        return bridge?.sendResponse(request.requestId, false, response) ?: false
    }

    /**
     * This and onResponseError are aliases of onSuccess and onFailure.
     */
    fun onResponseSuccess(request: AdvertiseRequest, response: String?): Boolean = onSuccess(request, response)

    fun onResponseError(request: AdvertiseRequest, response: String?): Boolean = onFailure(request, response)

    companion object {
        private const val TAG = "BaseContext"
    }
}
