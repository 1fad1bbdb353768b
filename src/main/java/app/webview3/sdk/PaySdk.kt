/*
 * Routes the page's pay request to the billing client and passes the outcome back through the
 * action's callback.
 */
package app.webview3.sdk

import android.util.Log
import app.bridge.actions.StartPaymentAction
import app.event.Event
import app.scene.mapping.SdkModule
import pay.billing.BillingClient
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

/**
 * SDK module "Pay": answers the page's "StartPay" requests through the billing service.
 */
class PaySdk : SdkModule("Pay") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "StartPay" -> startPay(args)
            else -> super.handleEvent(args)
        }
    }

    private fun startPay(args: Event) {
        // When the event carries no callback, the payment still runs and its result is only
        // logged.
        val callback = args["callback"] as? StartPaymentAction.PaymentCallback
        BillingClient.pay(args["params"]) { paid, message ->
            Log.i(TAG, "startPay: paid=>[$paid], message=>[$message]")
            callback?.onResult(paid, message)
        }
        // The event is answered true as soon as pay has been called, whether or not its result has
        // arrived.
        args.responder.reply(true)
    }

    companion object {
        private const val TAG = "PaySdk"
    }
}
