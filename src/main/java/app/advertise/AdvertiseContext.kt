/*
 * Routes page advertise requests to AdvertiseClients stored under AdvertiseType names. Clients may
 * be registered at any time. onInitialized initializes the ones already present and makes later
 * registrations initialize at once. The sync path returns the client's AdResult. The async path
 * keeps one ActionSlot per request name and answers the page through onSuccess or onFailure. For
 * the reload action it starts background retries through PendingRequestHelper when a load fails
 * and cancels them when one succeeds.
 */
package app.advertise

import android.os.Bundle
import android.util.Log
import app.ad.pending.ActionSlot
import app.ad.pending.AdInvokeNameAction
import app.ad.pending.AdRequestInfo
import app.ad.pending.PendingRequestHelper
import app.ad.pending.meta.AdvertiseSettings
import app.ad.pending.meta.AdvertiseTypeResolver
import app.bridge.config.BridgeConfig
import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.bridge.response.ResponseUtils
import app.debug.inspect.AdvertiseRequest
import app.jsbridge2.JsBridge
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType

/**
 * The "Advertise" bridge context. A request's invokeName is "<ad name>.<action>": the ad name picks
 * the client registered under that AdvertiseType, the action goes to the client, sync through
 * request(), async through handleAction() with the answer sent back to the page.
 */
abstract class AdvertiseContext : BaseContext() {

    /**
     * Keyed by AdvertiseType name. Insertion order sets the order in which onInitialized
     * initializes clients. Registering a type again replaces its client but keeps its place in
     * that order.
     */
    private val advertises = LinkedHashMap<String, AdvertiseClient>()
    /**
     * One slot per request name from requestName, created on first use and never removed here.
     */
    private val actionSlots = HashMap<String, ActionSlot>()
    private val advertiseSettings = AdvertiseTypeResolver()
    /**
     * Set by onInitialized and never cleared; until then registerAdvertise only stores clients.
     */
    private var clientsInitialized = false

    open fun initialize(bridge: JsBridge, config: BridgeConfig): Boolean {
        return attach(bridge, config)
    }

    /**
     * A client registered after onInitialized is initialized at once.
     */
    fun registerAdvertise(type: AdvertiseType, client: AdvertiseClient) {
        advertises[type.name] = client
        if (clientsInitialized) {
            initializeClient(type.name, client)
        }
    }

    /**
     * The meta-data value under key, "" when there is none.
     */
    fun getAdvertiseConfig(key: String): String {
        // A missing config, a missing entry or a value that is not a Bundle all yield "".
        val metadata = getConfig()?.getValue("CommonBridgeConfig.Metadata") as? Bundle
        return metadata?.getString(key) ?: ""
    }

    /**
     * Initializes every registered client with this context and the bridge config.
     */
    fun onInitialized() {
        // Set first, so registrations made after this call initialize at once.
        clientsInitialized = true
        for ((name, client) in advertises) {
            initializeClient(name, client)
        }
    }

    private fun initializeClient(name: String, client: AdvertiseClient) {
        // Without a config the client is skipped and nothing is logged.
        val config = getConfig() ?: return
        // A client that returns false or throws is only logged, so it does not stop the others
        // from initializing.
        try {
            if (!client.initialize(this, config)) {
                Log.w(TAG, "initializeClient: initialize advertise [$name] fail!")
            }
        } catch (e: Exception) {
            Log.e(TAG, "initializeClient: advertise [$name]", e)
        }
    }

    open fun findClient(typeName: String): AdvertiseClient? {
        return advertises[typeName]
    }

    open fun settings(): AdvertiseSettings? {
        return advertiseSettings
    }

    open fun dispatchInvoke(invokeName: String, invokeAction: String, request: AdvertiseRequest): AdResult {
        // An unknown ad name gives an error result, and parameters are parsed only once a client
        // is found.
        val client = findClient(invokeName) ?: return AdResult.error("advertise [$invokeName] NOT exist!")
        return client.request(invokeAction, parseParameters(request.parameters))
    }

    override fun handleSendRequest(request: AdvertiseRequest): AdResult {
        // E.g. an invokeName "A.show" targets client A with action show; a name that does not
        // parse yields an error result.
        val invoke = AdInvokeNameAction.parse(request.invokeName)
            ?: return AdResult.error("invalid invokeName [${request.invokeName}]")
        return dispatchInvoke(invoke.name, invoke.action, request)
    }

    override fun postRequest(request: AdvertiseRequest): Boolean {
        // False means the request was not taken, because the invokeName does not parse or no
        // client is registered under its ad name, and no answer will follow.
        val invoke = AdInvokeNameAction.parse(request.invokeName) ?: return false
        val client = findClient(invoke.name) ?: return false
        val parameters = parseParameters(request.parameters)
        // The slot key, so requests that resolve to the same name share one pending answer.
        val name = requestName(request, invoke)
        // Turns the client's result into JSON text and answers the page's request through
        // BaseContext's onSuccess or onFailure.
        val responder = object : AdvertiseListener {
            override fun onSuccess(data: Any?) {
                this@AdvertiseContext.onSuccess(request, ResponseUtils.toJson(data).toString())
            }

            override fun onError(error: Any?) {
                this@AdvertiseContext.onFailure(request, ResponseUtils.toJson(error).toString())
            }
        }
        // One pending request per action: a newer one takes the slot, the older one is answered.
        val slot = actionSlots.getOrPut(name) { ActionSlot() }
        if (!slot.tryAcquire(invoke.action, responder)) {
            slot.pendingListener?.onError("replaced by a newer [$name] request")
            slot.tryAcquire(invoke.action, responder)
        }
        // The inner listener answers only while this request still owns the slot. A request that
        // was replaced is never answered a second time by its own late result.
        val handled = client.handleAction(invoke.action, parameters, object : AdvertiseListener {
            override fun onSuccess(data: Any?) {
                // A successful reload stops any background retries for this name.
                if (invoke.action == RELOAD) PendingRequestHelper.cancel(name)
                if (slot.currentListener === responder) slot.pendingListener?.onSuccess(data)
            }

            override fun onError(error: Any?) {
                // A failed reload starts or continues background retries before the page hears the
                // error.
                if (invoke.action == RELOAD) retryLoad(name, client, parameters)
                if (slot.currentListener === responder) slot.pendingListener?.onError(error)
            }
        })
        // Not taken: no answer follows, so the slot is freed.
        if (!handled && slot.currentListener === responder) {
            slot.pendingListener
        }
        return handled
    }

    /**
     * A failed load is tried again in the background, with a growing delay, until one succeeds.
     */
    private fun retryLoad(name: String, client: AdvertiseClient, parameters: JSONObject?) {
        // Reuses the pending request for this name when one exists, so repeated failures share one
        // retry loop. The one created here reloads, then cancels itself on success or asks for the
        // next retry on failure.
        val pending = PendingRequestHelper.find(name) ?: PendingRequestHelper.create(name) {
            client.handleAction(RELOAD, parameters, object : AdvertiseListener {
                override fun onSuccess(data: Any?) {
                    PendingRequestHelper.cancel(name)
                }

                override fun onError(error: Any?) {
                    PendingRequestHelper.retry(name)
                }
            })
        }
        pending.retryRequest()
    }

    /**
     * "<ad name>.<action>", the ad name resolved through settings() when they accept the request.
     */
    private fun requestName(request: AdvertiseRequest, invoke: AdInvokeNameAction): String {
        val info = AdRequestInfo(request)
        val settings = settings()
        // Without settings, or when they reject the request, the ad name comes from the
        // invokeName.
        val adName = if (settings != null && settings.accepts(info)) settings.resolveName(info) else ""
        // ifEmpty also covers settings that resolve to ""; e.g. ad name A with action reload gives
        // "A.reload".
        return adName.ifEmpty { invoke.name } + "." + invoke.action
    }

    private fun parseParameters(parameters: String): JSONObject? {
        // Malformed text makes fastjson throw, and the exception reaches the caller.
        return JSON.parseObject(parameters)
    }

    companion object {
        private const val TAG = "AdvertiseContext"

        /** The load action of the interstitial, banner and MRec clients. */
        private const val RELOAD = "reload"
    }
}
