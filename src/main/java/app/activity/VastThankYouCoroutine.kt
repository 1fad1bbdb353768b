/*
 * Marks the VAST controller's close as requested before closing its ad with an unknown close
 * action.
 */
package app.activity

import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

internal suspend fun HyprMXVastViewController.closeAfterThankYou() {
    also {
        it.closeRequested = true
        it.closeAd(AdClosedAction.UNKNOWN)
    }
}
