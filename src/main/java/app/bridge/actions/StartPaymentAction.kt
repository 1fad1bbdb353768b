/*
 * Starts a payment by posting a StartPay event that carries the parsed JSON parameters and a
 * callback. The event's outcome becomes the return value, and a missing outcome counts as false.
 * The reply goes out later, when the callback fires.
 */
package app.bridge.actions

import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.EventUtils
import app.debug.inspect.AdvertiseRequest
import app.event.asBoolean

class StartPaymentAction: NamedAction("startPayment") {

    interface PaymentCallback {
        fun onResult(success: Boolean, errorMessage: String?)
    }

    override fun handleRequest(request: AdvertiseRequest): Boolean {
        // Malformed parameter JSON makes fastjson throw here, before any event is sent.
        return EventUtils.sendEvent("StartPay", hashMapOf(
            "params" to JSON.parse(request.parameters),
            "callback" to object : PaymentCallback {
                override fun onResult(success: Boolean, errorMessage: String?) {
                    // Success replies with the text "success"; otherwise the error message is
                    // sent, which may be null.
                    if(success) {
                        replyResult(request, "success")
                    } else {
                        replyResult(request, errorMessage)
                    }
                }
            }
        )).orDefault(false).asBoolean(false)

    }
}
