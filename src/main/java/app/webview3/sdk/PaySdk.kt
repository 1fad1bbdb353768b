package app.webview3.sdk

import android.util.Log
import app.bridge.actions.StartPaymentAction
import app.event.Event
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

/**
 * SDK module "Pay": answers the page's "StartPay" requests. The app ships no payment service, so
 * every payment is answered unpaid.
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
        Log.w(TAG, "startPay: no payment service, params=>[${args["params"]}]")
        (args["callback"] as? StartPaymentAction.PaymentCallback)?.onResult(false, "no payment service")
        args.responder.reply(true)
    }

    companion object {
        private const val TAG = "PaySdk"
    }
}
