package app.presentation.bridge

import android.webkit.JavascriptInterface
import app.ad.module.JSEngine
import app.ad.module.JsBridge
import app.placement.callbacks.PlacementController
import app.placement.callbacks.PlacementImpl
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shows placements' ads through the SDK's script: [initialize] creates its HYPRPresentationController
 * and [showAd] asks it for a placement's ad. The script reports the ad's course on
 * "HYPRPresentationListener", which goes to the placement's listeners; the ad screens report to this
 * controller as their [PresentationHost], and it passes that on to the script.
 */
class DefaultPresentationController(
    private val jsEngine: JSEngine,
    private val placementController: PlacementController,
    scope: CoroutineScope
) : PresentationController, PresentationController.PresentationJSListener, PresentationHost, CoroutineScope by scope {

    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRPresentationListener")
    }

    private fun evaluate(script: String) {
        launch { jsEngine.evaluate(script) }
    }

    private fun placement(placementName: String) = placementController.getPlacement(placementName) as PlacementImpl

    override fun initialize() = evaluate("const HYPRPresentationController = new PresentationController();")

    override fun showAd(placement: PlacementImpl) =
        evaluate("HYPRPresentationController.showAd(${JSONObject.quote(placement.placementName)});")

    override fun onFocusChanged(focused: Boolean) = evaluate("HYPRPresentationController.onFocusChanged($focused);")

    override fun onPresentationError(errorMessage: String) =
        evaluate("HYPRPresentationController.onPresentationError(${JSONObject.quote(errorMessage)});")

    override fun onPause() = evaluate("HYPRPresentationController.onPause();")

    override fun onResume() = evaluate("HYPRPresentationController.onResume();")

    @JavascriptInterface
    override fun adStarted(placementName: String) {
        launch { placement(placementName).placementListener.onPlacementShown(placementName) }
    }

    @JavascriptInterface
    override fun adFinished(placementName: String) {
        launch { placement(placementName).placementListener.onPlacementClosed(placementName) }
    }

    @JavascriptInterface
    override fun adCanceled(placementName: String) = adFinished(placementName)

    @JavascriptInterface
    override fun adRewarded(placementName: String, rewardText: String, rewardQuantity: String) {
        launch {
            placement(placementName).let { it.listener?.onAdRewarded(it, rewardText, rewardQuantity.toIntOrNull() ?: 0) }
        }
    }

    @JavascriptInterface
    override fun adDisplayError(placementName: String, errorMessage: String) {
        launch { placement(placementName).let { it.listener?.onAdDisplayError(it, errorMessage) } }
    }

    @JavascriptInterface
    override fun showNoAd(placementName: String) {
        launch {
            placement(placementName).let {
                it.adAvailable = false
                it.listener?.onAdNotAvailable(it)
            }
        }
    }

    // The offers and trampolines below are for the SDK's ad screens to open; they are logged here.

    @JavascriptInterface
    override fun showVastOffer(placementName: String, placementId: Long, offerData: String, params: String) =
        HyprMXLog.d("showVastOffer - $placementName")

    @JavascriptInterface
    override fun showWebOffer(placementName: String, offerData: String, placementId: Long, params: String) =
        HyprMXLog.d("showWebOffer - $placementName")

    @JavascriptInterface
    override fun showWebtrafficOffer(placementName: String, offerData: String, placementId: Long, params: String) =
        HyprMXLog.d("showWebtrafficOffer - $placementName")

    @JavascriptInterface
    override fun showMraidOffer(offerId: String, baseUrl: String, placementName: String, placementId: Long, mraidData: String) =
        HyprMXLog.d("showMraidOffer - $placementName")

    @JavascriptInterface
    override fun showRequiredInfo(placementName: String, requiredInfo: String) =
        HyprMXLog.d("showRequiredInfo - $placementName")

    @JavascriptInterface
    override fun onTrampolineReceived(placementName: String, offerId: String, trampolineUrl: String, trampolineData: String) =
        HyprMXLog.d("onTrampolineReceived - $placementName")

    @JavascriptInterface
    override fun onTrampolineError(placementName: String) = HyprMXLog.d("onTrampolineError - $placementName")
}
