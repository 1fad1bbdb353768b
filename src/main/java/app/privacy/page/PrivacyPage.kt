/*
 * Opens a confirm-style privacy dialog through the fragment manager of the calling page's
 * activity.
 */
package app.privacy.page

import app.html.template.Page
import com.evdetia.gameshell.ui.privacy.PrivacyDialog
import com.evdetia.gameshell.ui.privacy.PrivacyDialogStyle

class PrivacyPage : PageAction() {
    lateinit var page: Page

    override fun show(pageFrom: Page) {
        val activity = pageFrom.activity ?: return
        val dialog = PrivacyDialog(PrivacyDialogStyle.Confirm)
        val fragmentManager = activity.supportFragmentManager
        // The dialog gets the lateinit page field, not pageFrom, so page must be assigned before
        // show is called.
        dialog.showPrivacy(this.page, fragmentManager)
    }
}
