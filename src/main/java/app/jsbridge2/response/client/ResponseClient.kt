/*
 * Intercepts the sync request "isSwitchOn" and hands every other invoke name to BaseContext.
 */
package app.jsbridge2.response.client

import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest

/**
 * A context that answers one switch query, the sync action "isSwitchOn".
 */
abstract class ResponseClient : BaseContext() {

    /**
     * Answers an error until a subclass overrides it with its own switch state.
     */
    open fun queryIsSwitchOn(): AdResult {
        return AdResult.error("switch not supported")
    }

    override fun handleRequest(request: AdvertiseRequest): AdResult {
        return when (request.invokeName) {
            "isSwitchOn" -> queryIsSwitchOn()
            else -> super.handleRequest(request)
        }
    }
}
