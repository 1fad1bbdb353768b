package app.bridge.actions

import app.bridge.base.BaseBridgeHandler
import app.context.android.AndroidContext
import app.debug.inspect.AdvertiseRequest

abstract class BridgeHandler: BaseBridgeHandler(), AndroidContext.ResponderAware {

    private var responder: AndroidContext.Responder? = null

    override fun setResponder(responsible: AndroidContext.Responder) {
        this.responder = responsible
    }

    /**
     * Both replies return false while no responder has been set; otherwise they return the
     * responder's own result.
     */
    protected fun replyError(request: AdvertiseRequest, response: String?): Boolean {
        return responder?.onError(request, response) ?: false
    }

    protected fun replyResult(request: AdvertiseRequest, response: String?): Boolean {
        return responder?.onResult(request, response) ?: false
    }
}
