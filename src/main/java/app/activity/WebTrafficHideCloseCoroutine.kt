/*
 * Sets the web-traffic controller's pending-close flag before closing its ad with an unknown close
 * action.
 */
package app.activity

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

internal suspend fun HyprMXWebTrafficViewController.closePendingWebTraffic() {
    apply {
        closePending = true
        closeAd(AdClosedAction.UNKNOWN)
    }
}
