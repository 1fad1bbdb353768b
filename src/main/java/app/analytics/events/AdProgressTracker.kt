package app.analytics.events

import app.ad.module.CloseableJSEngine
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Reports ad progress states and ad closed actions to the JavaScript presentation controller.
 *
 * @property jsEngine JavaScript engine that runs the calls.
 * @property distributorId Distributor ID sent when tracking starts.
 * @property userId User ID sent when tracking starts.
 * @property offerType Offer type sent when tracking starts.
 * @property jsName Name of the JavaScript object that receives the calls.
 */
internal class AdProgressTracker(private val jsEngine: CloseableJSEngine, private val distributorId: String, private val userId: String, private val offerType: String, private val jsName: String="HYPRPresentationController"): AdProgressTracking {

    /**
     * Null until startAdProgressTracking runs, so earlier progress updates are only logged.
     */
    private var viewingId: String? = null

    // Stores if the ad closed tracking has already been sent. Used to prevent the event
    // from being sent twice.
    private var adClosedActionSent: Boolean = false

    // Escapes a value for use inside a single-quoted JavaScript string
    private fun escapeJs(value: String): String =
        value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")

    override suspend fun updateAdClosedAction(adClose: AdClosedAction) {
        HyprMXLog.d("updateAdClosedAction - ${adClose.value}")
        if (adClosedActionSent) {
            HyprMXLog.e("Ad closed tracking already sent for viewing id: $viewingId")
            return
        }

        // Set before the viewing id is checked. A close with no id still blocks later closes and
        // progress updates, yet sends nothing.
        adClosedActionSent = true
        viewingId?.run {
            val jsCommand = "$jsName.updateAdClosedAction('${adClose.value}', '${escapeJs(this)}')"
            jsEngine.evaluate(jsCommand)
        }
    }

    override suspend fun updateAdProgressState(adProgressState: AdProgressState) {
        // Progress states that arrive after a close are dropped.
        if (adClosedActionSent) {
            HyprMXLog.d("Ad progress state change ($adProgressState) received after ad finished. Ignoring.")
            return
        }

        val id = viewingId
        if (id == null) {
            HyprMXLog.d("Ignore updateAdProgressState - ${adProgressState.value}")
        }
        else {
            HyprMXLog.d("updateAdProgressState - ${adProgressState.value}")
            val jsCommand = "$jsName.updateAdProgressState('${adProgressState.value}', '${escapeJs(id)}')"
            jsEngine.evaluate(jsCommand)
        }
    }

    override suspend fun startAdProgressTracking(viewingID: String) {
        HyprMXLog.d("startAdProgressTracking - $offerType - $viewingID")
        viewingId = viewingID
        // Stores the id before calling the script. Every value sits inside single quotes, so each
        // is escaped; for example a'b becomes a\'b. Calling this again replaces the id but does
        // not clear adClosedActionSent.
        jsEngine.evaluate("$jsName.startAdProgressTracking(${"""
            { 'viewingID': '${escapeJs(viewingID)}',
              'distributorID': '${escapeJs(distributorId)}',
              'userID': '${escapeJs(userId)}', 
              'offerType':'${escapeJs(offerType)}' } 
            """.trimIndent()})")
    }
}
