/*
 * Answers the isNotificationEnabled action with the Boolean from NotificationManagerCompat for the
 * attached activity, as a success result. With no activity attached it returns an error result.
 */
package app.context.android.listener.common

import androidx.core.app.NotificationManagerCompat
import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult

/**
 * Action "isNotificationEnabled": whether the app may show notifications.
 */
class NotificationListener : ActionRequestHandler("isNotificationEnabled") {
    override fun dispatchAction(parameters: String): AdResult {
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        return AdResult.success(NotificationManagerCompat.from(currentActivity).areNotificationsEnabled())
    }
}
