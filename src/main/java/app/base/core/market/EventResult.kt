/*
 * Opens a store URL through an ACTION_VIEW Intent started on the given activity.
 */
package app.base.core.market

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens store links (market://) in the store app.
 */
object EventResult {
    private const val TAG = "MarketUrl"

    /**
     * Opens [url] with the app that handles it, then runs [onHandled].
     */
    fun handleMarketUrl(activity: Activity, url: String, onHandled: () -> Unit) {
        // onHandled runs only when startActivity did not throw. With no app for the URL, the error
        // is logged and the callback is skipped.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "handleMarketUrl: no app for url=>[$url]", e)
            return
        }
        onHandled()
    }
}
