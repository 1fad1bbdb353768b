/*
 * Treats an empty or whitespace url like about:blank: it finishes the activity and reports the url
 * handled, while other urls pass.
 */
package com.evdetia.gameshell.activity.attachment

/**
 * Closes its screen when the page navigates to a blank page (about:blank).
 */
class CloseActivityWhenGoBackBlankAttachment : UrlLoadingAttachment() {
    override fun shouldHandleUrl(url: String): Boolean {
        if (url.isNotBlank() && url != "about:blank") {
            return false
        }
        activity?.finish()
        return true
    }
}
