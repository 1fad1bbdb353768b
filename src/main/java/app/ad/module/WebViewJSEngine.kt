/*
 * webview is lateinit and must be assigned before evaluate, addInterface or close; otherwise they
 * throw UninitializedPropertyAccessException. clientErrorController is optional; while it is null,
 * uncaught errors still reach the listeners.
 */
package app.ad.module

import android.content.Context
import android.webkit.WebView
import app.media.ClientErrorType
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDK's script engine: a hidden WebView that runs the SDK's core script. Objects are added to it
 * under JavaScript names; its console text comes to [logMessage], and a script error nothing caught
 * goes to the uncaught-error listeners and to [clientErrorController].
 */
class WebViewJSEngine(val context: Context) : CloseableJSEngine, JsBridge, ConsoleLogListener {
    lateinit var webview: WebView
    var clientErrorController: ClientErrorControllerIf? = null
    /**
     * A copy-on-write set lets listeners be added or removed while logMessage goes through them,
     * even from inside onUncaughtError, and it keeps each listener once.
     */
    private val uncaughtErrorListeners = CopyOnWriteArraySet<UncaughtErrorListener>()

    /** Runs the script in the WebView, on the main thread; its result is not awaited. */
    override suspend fun evaluate(script: String) = withContext(Dispatchers.Main.immediate) {
        // Main.immediate runs the call at once when already on the main thread and otherwise
        // switches there, as WebView calls require.
        webview.evaluateJavascript(script, null)
    }

    override fun addInterface(obj: Any, name: String) {
        // The object becomes visible to JavaScript only after the WebView next loads a page.
        webview.addJavascriptInterface(obj, name)
    }

    override fun addListener(listener: UncaughtErrorListener) {
        uncaughtErrorListeners.add(listener)
    }

    override fun removeListener(listener: UncaughtErrorListener) {
        uncaughtErrorListeners.remove(listener)
    }

    /** The WebView's console prints a script error nothing caught as "Uncaught …". */
    override fun logMessage(message: String) {
        HyprMXLog.d("JS console: $message")
        if (message.startsWith("Uncaught")) {
            // The error is reported here first, then every listener gets the same message.
            clientErrorController?.sendClientError(ClientErrorType.HYPRErrorTypeSDKInternalError, message, 3)
            uncaughtErrorListeners.forEach { it.onUncaughtError(message) }
        }
    }

    override fun close() {
        webview.destroy()
    }
}
