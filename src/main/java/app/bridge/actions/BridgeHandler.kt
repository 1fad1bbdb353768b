/*
 * Base for handlers that answer requests through a responder instead of a return value.
 * setResponder must be called first. replyResult and replyError pass the request and text to the
 * responder and return its outcome.
 */
package app.bridge.actions

import app.bridge.base.BaseBridgeHandler
import app.context.android.AndroidContext
import app.debug.inspect.AdvertiseRequest

abstract class BridgeHandler: BaseBridgeHandler(), AndroidContext.PostRequestListener {

    private var responder: AndroidContext.ResponseListener? = null

    override fun setResponder(responder: AndroidContext.ResponseListener) {
        this.responder = responder
    }

    /**
     * Returns false and sends nothing while no responder is set.
     */
    protected fun replyError(request: AdvertiseRequest, response: String?): Boolean {
        return responder?.responseError(request, response) ?: false
    }

    protected fun replyResult(request: AdvertiseRequest, response: String?): Boolean {
        return responder?.responseSuccess(request, response) ?: false
    }
}
