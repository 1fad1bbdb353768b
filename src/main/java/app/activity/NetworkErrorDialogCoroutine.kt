/*
 * Records the error-dialog OK as the ad's close action, then asks the owner to dismiss the dialog.
 */
package app.activity

import com.hyprmx.android.sdk.analytics.AdClosedAction

internal class NetworkErrorDialogCoroutine(
    private val owner: NetworkErrorDialogHandler
) {
    suspend fun run() {
        owner.adProgressTracking.updateAdClosedAction(AdClosedAction.ERROR_DIALOG_OK)
        owner.dismissNetworkErrorDialog()
    }
}
