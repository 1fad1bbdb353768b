/*
 * Gives the VAST thank-you page a fixed eight seconds to load: if the given scope is still active
 * and the web view's progress is not 100 by then, it reports a client error and exits the ad.
 */
package app.activity

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import app.media.ClientErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ThankYouTimeoutCoroutine(private val vastController: HyprMXVastViewController) {
    suspend fun run(scope: CoroutineScope) {
        // If the calling coroutine is cancelled during this delay, delay throws and nothing is
        // reported.
        delay(8000L)

        // Exit the ad if the thank you page has not finished loading by now
        if (scope.isActive && vastController.webView.progress != 100) {
            vastController.clientErrorController.sendClientError(
                ClientErrorType.HYPRErrorExitingAd,
                "Error loading the thank you page for vast.",
                2
            )

            vastController.exitAd()
        }
    }
}
