// Stand-in for the HyprMX SDK's power-save listener (the SDK is not on Maven Central): "attached" is the system's power-save mode, read from the PowerManager.
package com.hyprmx.android.sdk.powersavemode

import android.content.Context
import android.os.PowerManager
import android.webkit.WebView
import app.webview.lifecycle.WebViewObserver
import kotlinx.coroutines.CoroutineScope

class DefaultPowerSaveModeListener(
    context: Context,
    private val powerManager: PowerManager,
    scope: CoroutineScope
) : WebViewObserver {
    private var webView: WebView? = null

    override fun attachWebView(webView: WebView) {
        this.webView = webView
    }

    override fun detachWebView() {
        webView = null
    }

    /** Whether the device is in power-save (low power) mode now. */
    override fun isAttached(): Boolean = powerManager.isPowerSaveMode
}
