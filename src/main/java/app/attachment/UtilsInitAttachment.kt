/*
 * Binds the attached activity to PermissionRequester, and the attach fails with false while there
 * is no activity.
 */
package app.attachment

import app.permission.PermissionRequester

/**
 * Hands the activity to the utilities that need one (the permission requests wait for it).
 */
class UtilsInitAttachment : Attachment() {
    override fun attach(): Boolean {
        val activity = this.activity ?: return false
        PermissionRequester.bindActivity(activity)
        return true
    }
}
