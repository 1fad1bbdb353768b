package app.media

import android.app.Activity
import app.analytics.events.AdProgressTracking
import kotlinx.coroutines.CoroutineScope

/**
 * The dialog an ad screen shows when there is no network.
 */
interface InternetConnectionDialog {
    /** Shows it over [activity]; its OK reports the ad closed by it on [adProgressTracking] and ends the screen. */
    fun show(activity: Activity, adProgressTracking: AdProgressTracking, scope: CoroutineScope)
}
