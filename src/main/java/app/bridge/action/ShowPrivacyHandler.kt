/*
 * Answers "showPrivacy" by opening a confirm-style PrivacyDialog with the privacy policy page over
 * the current activity.
 */
package app.bridge.action

import androidx.fragment.app.FragmentActivity
import app.bridge.response.AdResult
import app.html.template.PrivacyPolicyPage
import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle

class ShowPrivacyHandler : ActionRequestHandler("showPrivacy") {
    override fun dispatchAction(parameters: String): AdResult {
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        // The dialog is shown through a FragmentActivity's supportFragmentManager, so any other
        // kind of activity is rejected.
        if (currentActivity !is FragmentActivity) {
            return AdResult.error("activity is not fragment")
        }

        val dialog = PrivacyDialog(PrivacyDialogStyle.Confirm)
        val page = PrivacyPolicyPage()
        // Requests arrive on the JavaBridge thread; the dialog is shown on the UI thread.
        currentActivity.runOnUiThread { dialog.showPrivacy(page, currentActivity.supportFragmentManager) }
        // Success means the dialog was queued on the UI thread, not that it was shown or accepted.
        return AdResult.success(true)
    }
}
