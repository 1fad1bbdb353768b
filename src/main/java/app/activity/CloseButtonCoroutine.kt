/*
 * Asks the owner's controller to close the ad, marking the close as a native close-button action.
 */
package app.activity

import com.hyprmx.android.sdk.analytics.AdClosedAction

internal class CloseButtonCoroutine(private val owner: CloseButtonListener) {
    suspend fun run() {
        owner.controller.closeAd(AdClosedAction.NATIVE_CLOSE_BUTTON)
    }
}
