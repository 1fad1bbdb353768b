/*
 * Shows the no-internet alert and puts closing it in the hands of NetworkErrorDialogHandler.
 */
package app.media

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import app.activity.NetworkErrorDialogHandler
import app.analytics.events.AdProgressTracking
import com.hyprmx.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * A plain alert with one OK button. Only the button's handler closes it, once the close is reported.
 */
class DefaultInternetConnectionDialog : InternetConnectionDialog {
    override fun show(activity: Activity, adProgressTracking: AdProgressTracking, scope: CoroutineScope) {
        val handler = NetworkErrorDialogHandler(adProgressTracking, activity, scope)
        // The button gets a null listener and the dialog cannot be cancelled, so neither Back nor
        // an outside tap closes it.
        val dialog = AlertDialog.Builder(activity)
            .setMessage(R.string.hyprmx_no_internet)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, null)
            .show()
        // getButton works only after show(), and replacing the listener there stops AlertDialog's
        // automatic dismiss on click, leaving the closing to the handler.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            handler.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        }
    }
}
