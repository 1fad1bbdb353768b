/*
 * Suspending extension that closes the web-traffic ad and reports the close action as unknown.
 */
package app.activity

import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction

internal suspend fun HyprMXWebTrafficViewController.closeWebTraffic() {
    closeAd(AdClosedAction.UNKNOWN)
}
