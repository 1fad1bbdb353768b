/*
 * Contract for a bridge responder: attach to a bridge and config, register context clients by
 * name, then check and handle requests into an AdResult.
 */
package app.bridge.response

import app.bridge.config.BridgeConfig
import app.debug.inspect.BridgeRequest
import app.jsbridge2.JsBridge
import com.evdetia.gameshell.bridge.context.JavascriptContexts

interface BridgeResponder {

    fun attach(bridge: JsBridge, config: BridgeConfig): Boolean

    fun canHandle(request: BridgeRequest): Boolean

    fun register(contextName: JavascriptContexts, context: ContextClient)

    fun handle(request: BridgeRequest): AdResult

}
