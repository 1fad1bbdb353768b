/*
 * Sends a closed event with the close result under the key result, through the AndroidWebView
 * dispatcher.
 */
package app.webview.base

import app.jsbridge2.JsEventDispatcher

class WebViewEventDispatcher : JsEventDispatcher("AndroidWebView") {
    fun notifyClosed(closeResult: Boolean) {
        val params: MutableMap<String, Any> = HashMap()
        params["result"] = closeResult

        this.dispatchEvent("closed", params)
    }
}
