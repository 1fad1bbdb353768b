/*
 * Lets bus listeners decide on URL loads and learn of finished pages.
 */
package app.main.core.web

import android.webkit.WebView
import android.webkit.WebViewClient
import app.event.asBoolean
import com.evdetia.gameshell.utils.EventUtils

/**
 * Hands the page's navigation to the bus: "WebViewClientEvents.UrlLoading" {view, url} decides
 * whether a load is taken over (a true answer), "WebViewClientEvents.PageFinished" {view, url}
 * tells that a page has loaded.
 */
open class JsWebViewClient : WebViewClient() {

    /**
     * Only the older String overload is overridden; WebViewClient's default request-based overload
     * forwards to it.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val result = EventUtils.sendEvent(
            "WebViewClientEvents.UrlLoading",
            hashMapOf("view" to view, "url" to url)
        )
        // With no answer the default false lets WebView load the URL itself; true means a listener
        // took the load over.
        return result.resultOr(false).asBoolean()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // The base call runs first, then listeners hear about the finished page.
        super.onPageFinished(view, url)
        EventUtils.sendEvent(
            "WebViewClientEvents.PageFinished",
            hashMapOf("view" to view, "url" to url)
        )
    }
}
