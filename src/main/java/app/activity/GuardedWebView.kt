/*
 * Wraps a WebView so that loading URLs, changing JavaScript interfaces and repeated destroys are
 * logged and ignored once it is destroyed. Construction enables JavaScript, DOM storage, zoom,
 * multiple windows, app cache and cookies, and sets the user agent only when it is not blank.
 * Interface names are mirrored in a set so destroy can remove them all before posting the real
 * destroy. Visibility flips go to an optional listener, and the URL given to stopLoading is kept
 * until clearHistory.
 */
package app.activity

import android.content.Context
import android.os.Build
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.HashSet

/**
 * A [WebView] that ignores calls made after it has been destroyed, keeps track of its
 * JavaScript interfaces and applies the common web settings.
 */
open class GuardedWebView(context: Context, val userAgent: String?) : WebView(context) {
    var visibilityChangedListener: ((visible: Boolean) -> Unit)? = null
    /**
     * Names registered through addJavascriptInterface, which destroy removes in one pass.
     */
    private val jsInterfaces: MutableSet<String> = HashSet()
    var destroyed = false
        private set

    /**
     * Holds the url that was loading when stopLoading was called, and is reset to null by
     * clearHistory.
     */
    var cancelledUrl: String? = null
        private set

    /**
     * Last visibility state seen, so the listener only hears about real changes rather than every
     * onVisibilityChanged call.
     */
    private var visible = visibility == View.VISIBLE

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.displayZoomControls = false
        settings.builtInZoomControls = true
        settings.setSupportMultipleWindows(true)
        settings.setAppCacheEnabled(true)
        settings.setAppCachePath(context.cacheDir.absolutePath)

        // Apply the custom user agent, if one was given
        if (!userAgent.isNullOrBlank()) {
            settings.userAgentString = userAgent
        }

        val apiLevel = Build.VERSION.SDK_INT

        // Disable user gesture for audio/video
        settings.mediaPlaybackRequiresUserGesture = false

        // Accept third party cookies for API >=21
        if (apiLevel >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
    }

    /**
     * Goes to super directly because the override also removes from jsInterfaces, which would
     * change the set while it is being iterated.
     */
    private fun removeAllInterfaces() {
        jsInterfaces.forEach { super.removeJavascriptInterface(it) }
        jsInterfaces.clear()
    }

    /**
     * A name already in jsInterfaces is skipped, so the object first bound to that name stays
     * registered.
     */
    override fun addJavascriptInterface(jsInterface: Any, jsInterfaceName: String) {
        if (destroyed) {
            HyprMXLog.e("addJavascriptInterface called when webview destroyed")
        } else if (jsInterfaces.add(jsInterfaceName)) {
            super.addJavascriptInterface(jsInterface, jsInterfaceName)
        }
    }

    override fun destroy() {
        if (destroyed) {
            HyprMXLog.e("Multiple calls to on HyprMXWebView.destroy().  Ignoring.")
            return
        }
        // Stop all media before destroying the web view
        this.loadUrl("about:blank")
        this.onPause()
        removeAllViews()
        removeAllInterfaces()
        // Set only after about:blank is loaded, because the overridden loadUrl ignores calls once
        // this is true.
        destroyed = true
        visibilityChangedListener = null
        webChromeClient = null
        webViewClient = WebViewClient()
        // The superclass destroy runs later through the view's message queue rather than inside
        // this call.
        post { super.destroy() }
    }

    override fun loadUrl(url: String) {
        if (destroyed) {
            HyprMXLog.e("Load URL called when webview destroyed")
        } else {
            super.loadUrl(url)
        }
    }

    override fun removeJavascriptInterface(jsInterfaceName: String) {
        if (destroyed) {
            HyprMXLog.e("removeJavascriptInterface called when webview destroyed")
        } else if (jsInterfaces.remove(jsInterfaceName)) {
            super.removeJavascriptInterface(jsInterfaceName)
        }
    }

    override fun clearHistory() {
        cancelledUrl = null
        super.clearHistory()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val visible = visibility == View.VISIBLE
        if (visible != this.visible) {
            this.visible = visible
            visibilityChangedListener?.invoke(visible)
        }
    }

    override fun stopLoading() {
        HyprMXLog.d("stopLoading called for $url")
        cancelledUrl = url
        super.stopLoading()
    }
}
