/*
 * Sends a named event with a string detail into a WebView page: both strings are quoted as
 * JavaScript literals so quotes in them cannot break the script, and the script runs on the main
 * thread, inline when the caller is already there.
 */
package app.media

import android.webkit.WebView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Dispatches `new CustomEvent(event, {detail})` on the page's window, on the main thread.
 */
class WebViewCustomEventHandler(private val webView: WebView) : CustomEventHandler {
    override suspend fun sendCustomEvent(event: String, detail: String) = withContext(Dispatchers.Main.immediate) {
        webView.evaluateJavascript(
            "window.dispatchEvent(new CustomEvent(${JSONObject.quote(event)}, {detail: ${JSONObject.quote(detail)}}));",
            null
        )
    }
}
