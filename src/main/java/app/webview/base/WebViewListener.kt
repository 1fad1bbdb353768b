/*
 * Brackets each open and close with a before call and an after call; the after call carries
 * whether it succeeded.
 */
package app.webview.base

import com.alibaba.fastjson.JSONObject

/**
 * Told before and after a [BaseWebView] opens and closes.
 */
interface WebViewListener {
    fun onOpening(webView: BaseWebView, options: JSONObject)
    fun onOpened(webView: BaseWebView, options: JSONObject, opened: Boolean)
    fun onClosing(webView: BaseWebView)
    fun onClosed(webView: BaseWebView, closed: Boolean)
}
