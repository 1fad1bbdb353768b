/*
 * Maps keys to factories. For each key in a comma list it creates a handler, lets the handler
 * prepare, and adds its data as a JavaScript interface under the handler's name. A later register
 * under the same key replaces the earlier factory.
 */
package app.webview.client

import android.util.Log
import android.webkit.WebView
import com.evdetia.gameshell.activity.webview.WebViewActivity

/**
 * The page objects a secondary WebView can be given, by key (for example "adfly"). A
 * WebViewActivity gets the ones its "jsObjects" extra lists, comma separated.
 */
object WebViewRegistry {
    private const val TAG = "WebViewRegistry"

    interface WebViewFactory {
        fun create(): WebViewHandler?
    }

    private val factories = HashMap<String, WebViewFactory>()

    @Synchronized
    fun register(name: String, factory: WebViewFactory) {
        factories[name] = factory
    }

    @Synchronized
    private fun getFactory(name: String): WebViewFactory? = factories[name]

    fun injectJsObjects(activity: WebViewActivity, webView: WebView, jsObjects: String) {
        // Entries are trimmed and blanks are dropped, so " adfly, ,x" yields "adfly" and "x".
        for (key in jsObjects.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val handler = getFactory(key)?.create()
            if (handler == null) {
                Log.w(TAG, "injectJsObjects: no js object for key=>[$key]")
                continue
            }
            // A handler that returns false is skipped, and one with null data adds nothing.
            if (!handler.handleUrl(activity, webView)) {
                continue
            }
            handler.data?.let { webView.addJavascriptInterface(it, handler.name) }
        }
    }
}
