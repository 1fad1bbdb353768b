package app.media

import android.app.Activity
import android.app.AlertDialog
import app.activity.NetworkErrorDialogHandler
import app.analytics.events.AdProgressTracking
import com.hyprmx.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * A plain alert with one OK button, which only that button closes.
 */
class DefaultInternetConnectionDialog : InternetConnectionDialog {
    override fun show(activity: Activity, adProgressTracking: AdProgressTracking, scope: CoroutineScope) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.hyprmx_no_internet)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, NetworkErrorDialogHandler(adProgressTracking, activity, scope))
            .show()
    }
}
