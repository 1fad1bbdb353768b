/*
 * onClick only records the dialog and launches NetworkErrorDialogCoroutine in the given scope, so
 * the click returns at once. dismissNetworkErrorDialog then closes the recorded dialog, if one was
 * recorded, and finishes the activity.
 */
package app.activity

import android.app.Activity
import android.content.DialogInterface
import app.analytics.events.AdProgressTracking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The OK button of the no-connection dialog: the ad is reported closed by it, then the dialog goes
 * and the ad screen ends.
 */
class NetworkErrorDialogHandler(
    val adProgressTracking: AdProgressTracking,
    private val activity: Activity,
    private val scope: CoroutineScope
) : DialogInterface.OnClickListener {
    private var dialog: DialogInterface? = null

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kept before the coroutine starts, so dismissNetworkErrorDialog has it to close.
        this.dialog = dialog
        scope.launch { NetworkErrorDialogCoroutine(this@NetworkErrorDialogHandler).run() }
    }

    fun dismissNetworkErrorDialog() {
        dialog?.dismiss()
        activity.finish()
    }
}
