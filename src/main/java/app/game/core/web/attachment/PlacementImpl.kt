/*
 * Each @JavascriptInterface method forwards, with no arguments, to the matching PlacementDelegator
 * callback. WebView calls these on a background thread it owns, so a delegator that touches views
 * must switch to the UI thread itself.
 */
package app.game.core.web.attachment

import android.webkit.JavascriptInterface

/**
 * The page object of the AdFly ad page: the page reports that it loaded, failed, or asks to be
 * closed, and the delegator acts on it.
 */
class PlacementImpl(private val delegator: PlacementDelegator) {

    interface PlacementDelegator {
        fun onPageLoadSuccess()
        fun onCloseWebView()
        fun onPageLoadFail()
    }

    @JavascriptInterface
    fun pageLoadSuccess() {
        delegator.onPageLoadSuccess()
    }

    @JavascriptInterface
    fun closeWebView() {
        delegator.onCloseWebView()
    }

    @JavascriptInterface
    fun pageLoadFail() {
        delegator.onPageLoadFail()
    }
}
