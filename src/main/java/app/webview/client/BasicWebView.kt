/*
 * Each handleUrl builds a fresh PlacementImpl as data. Its callbacks log a load, finish the
 * activity on close, and show a toast and then finish on failure. WebViewRegistry exposes that
 * data to the page under name.
 */
package app.webview.client

import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import app.game.core.web.attachment.PlacementImpl
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * The page object of an ad page ("adflyGameViewAPI"): the page reports that it loaded, failed or
 * wants to close, and the screen closes accordingly.
 */
open class BasicWebView(override val name: String = "adflyGameViewAPI") : WebViewHandler {

    override var data: Any? = null
        protected set

    override fun handleUrl(activity: WebViewActivity, webView: WebView): Boolean {
        data = PlacementImpl(object : PlacementImpl.PlacementDelegator {
            override fun onPageLoadSuccess() {
                Log.d(TAG, "pageLoadSuccess: $name")
            }

            override fun onCloseWebView() {
                // finish is posted to the UI thread, so it runs there whichever thread the
                // callback arrives on.
                activity.runOnUiThread { activity.finish() }
            }

            override fun onPageLoadFail() {
                activity.runOnUiThread {
                    Toast.makeText(activity, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()
                    activity.finish()
                }
            }
        })
        // Always true, so the registry always injects the new data.
        return true
    }

    companion object {
        private const val TAG = "BasicWebView"
    }
}
