/*
 * Routes WebView console output to logcat and full-screen video requests to the bus.
 */
package app.main.core.web

import android.util.Log
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import com.evdetia.gameshell.utils.EventUtils

/**
 * Logs the page's console and hands its full-screen view requests to the bus
 * ("WebChromeClientEvents.ShowCustomView" {view, callback} and "WebChromeClientEvents.HideCustomView").
 */
open class JsWebChromeClient : WebChromeClient() {

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        // Returning true marks the message handled, so WebView skips its own handling.
        consoleMessage ?: return false
        Log.d(TAG, "${consoleMessage.message()} (${consoleMessage.sourceId()}:${consoleMessage.lineNumber()})")
        return true
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // The callback travels with the view; whoever shows the view must later call its
        // onCustomViewHidden, and with no bus listener nothing is shown.
        EventUtils.sendEvent(
            "WebChromeClientEvents.ShowCustomView",
            hashMapOf("view" to view, "callback" to callback)
        )
    }

    override fun onHideCustomView() {
        EventUtils.sendEvent("WebChromeClientEvents.HideCustomView")
    }

    companion object {
        private const val TAG = "JsConsole"
    }
}
