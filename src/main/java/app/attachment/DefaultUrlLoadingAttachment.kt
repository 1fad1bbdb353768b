/*
 * Decides, for each URL the WebView is about to load, whether another activity should open it.
 * shouldHandleUrl builds an Intent through the overridable resolveIntent. It lets http and https
 * URLs whose Intent names no component keep loading in place, and starts the Intent for everything
 * else.
 */
package app.attachment

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.evdetia.gameshell.activity.attachment.UrlLoadingAttachment

/**
 * Opens the URLs the WebView can't show itself (other schemes such as market:, tel: or intent:)
 * with an Intent; web pages keep loading in the WebView unless [resolveIntent] names a screen.
 */
open class DefaultUrlLoadingAttachment : UrlLoadingAttachment() {

    open fun resolveIntent(packageContext: Context, url: String): Intent {
        return Intent(Intent.ACTION_VIEW, Uri.parse(url))
    }

    override fun shouldHandleUrl(url: String): Boolean {
        val activity = this.activity ?: return false
        val intent = resolveIntent(activity, url)
        // Example: an https URL with the default Intent has no component and stays in the WebView,
        // while a tel: URL, or any Intent naming a class, goes on to be started.
        if (intent.component == null && isWebUrl(url)) {
            return false
        }
        intent.putExtra("url", url)
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The method still returns true, so a URL nothing can open is neither opened nor
            // loaded, only logged.
            Log.w(TAG, "shouldHandleUrl: no activity for url=>[$url]")
        }
        return true
    }

    private fun isWebUrl(url: String): Boolean {
        // A URL without a scheme does not count as web, so it is handed to an Intent.
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    companion object {
        private const val TAG = "DefaultUrlLoading"
    }
}
