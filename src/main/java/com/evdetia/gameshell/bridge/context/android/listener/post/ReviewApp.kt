package com.evdetia.gameshell.bridge.context.android.listener.post

import android.content.Intent
import android.net.Uri
import android.util.Log
import app.bridge.actions.NamedAction
import app.debug.inspect.AdvertiseRequest

/**
 * Async action "reviewApp": opens the app's page in the store (market://details) and answers "true"
 * once it is open, the error text when no store is there.
 */
class ReviewApp : NamedAction("reviewApp") {

    override fun handleRequest(request: AdvertiseRequest): Boolean {
        // Without an activity nothing is opened, false is returned and no reply is sent.
        val currentActivity = activity ?: return false
        val uri = Uri.parse("market://details?id=${currentActivity.packageName}")
        currentActivity.runOnUiThread {
            try {
                currentActivity.startActivity(Intent(Intent.ACTION_VIEW, uri))
                replyResult(request, "true")
            } catch (e: Exception) {
                Log.e(TAG, "reviewApp: cannot open the store page", e)
                replyError(request, e.message)
            }
        }
        // Returns true as soon as the work is posted; the reply is sent later from the UI thread.
        return true
    }

    companion object {
        private const val TAG = "ReviewApp"
    }
}
