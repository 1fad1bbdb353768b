/*
 * Named handler with optional data that acts on a WebViewActivity's WebView, returning a Boolean
 * from handleUrl.
 */
package app.webview.client

import android.webkit.WebView
import com.evdetia.gameshell.activity.webview.WebViewActivity

interface WebViewHandler {

    val name: String

    val data: Any?

    fun handleUrl(activity: WebViewActivity, webView: WebView) : Boolean


}
