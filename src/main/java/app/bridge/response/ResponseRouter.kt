/*
 * Routes bridge requests to context clients stored in a map keyed by context name, matched against
 * each request's target. Register clients before calling attach, because attach passes the bridge
 * and config only to clients already in the map. Client exceptions are logged and become false or
 * an error result.
 */
package app.bridge.response

import android.util.Log
import app.bridge.config.BridgeConfig
import app.debug.inspect.BridgeRequest
import app.jsbridge2.JsBridge
import com.evdetia.gameshell.bridge.context.JavascriptContexts

open class ResponseRouter : BridgeResponder {

    private var bridge: JsBridge? = null

    /**
     * Keyed by JavascriptContexts.name; registering the same context again replaces the earlier
     * client.
     */
    private val contextClients = hashMapOf<String, ContextClient>()

    override fun attach(bridge: JsBridge, config: BridgeConfig): Boolean {
        this.bridge = bridge
        // The clients' own attach results are ignored, and this method returns true regardless.
        contextClients.forEach {
            it.value.attach(bridge, config)
        }

        return true
    }

    override fun canHandle(request: BridgeRequest): Boolean {
        try {
            return if (!contextClients.containsKey(request.target)) {
                false
            } else {
                contextClients[request.target]?.canHandle(request) ?: false
            }

        } catch (e: Exception) {
            Log.e(TAG, "handleRequest: handle response error!", e, )
        }

        return false
    }

    final override fun register(contextName: JavascriptContexts, context: ContextClient) {
        this.contextClients[contextName.name] = context
    }

    override fun handle(request: BridgeRequest): AdResult {
        try {
            //只处理已经注册的目标
            return if (!contextClients.containsKey(request.target)) {
                AdResult.failure("target [${request.target}] NOT exist!")
            } else {
                contextClients[request.target]?.handle(request) ?: AdResult.failure("response client is NULL")
            }

        } catch (e: Exception) {
            Log.e(TAG, "handleRequest: handle response error!", e, )
            // A null exception message becomes an empty string.
            return AdResult.error(e.message ?: "")
        }
    }

    companion object {

        const val TAG = "BridgeResponse"

    }

}
