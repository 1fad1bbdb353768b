/*
 * Gives bridges one way to run script in the page, taking the first path its configs allow.
 * evaluateScript returns whether the script was handed on, not whether it ran or succeeded.
 */
package app.jsbridge2

import android.util.Log
import android.webkit.WebView
import com.evdetia.gameshell.utils.ui.UiThreadPoster
import com.evdetia.gameshell.utils.ui.UiThreadWork
import com.evdetia.gameshell.bridge.js.JavascriptBridge

/**
 * Runs script text in the page on the UI thread: through the "CommonBridgeConfig.JsContext"
 * (a JavascriptBridge) posted to the "CommonBridgeConfig.UiThreadWorkHost" (a UiThreadPoster),
 * else straight on the "CommonBridgeConfig.WebView".
 */
abstract class ScriptBridge : ConfigurableJsBridge() {

    protected fun evaluateScript(script: String): Boolean {
        val jsContext = configs.getValue("CommonBridgeConfig.JsContext") as? JavascriptBridge
        val uiThreadPoster = configs.getValue("CommonBridgeConfig.UiThreadWorkHost") as? UiThreadPoster
        // The context and the poster are needed together; either one alone falls through to the
        // WebView path.
        if (jsContext != null && uiThreadPoster != null) {
            uiThreadPoster.postUiThreadWork(object : UiThreadWork {
                override fun run() {
                    jsContext.evaluateJavascript(script)
                }
            })
            return true
        }
        val webView = configs.getValue("CommonBridgeConfig.WebView") as? WebView
        if (webView == null) {
            Log.e(TAG, "evaluateScript: no script context to run in!")
            return false
        }
        // post queues the call even when already on the UI thread, and the null callback drops any
        // value the script returns.
        webView.post {
            webView.evaluateJavascript(script, null)
        }
        return true
    }

    companion object {
        private const val TAG = "ScriptBridge"
    }
}
