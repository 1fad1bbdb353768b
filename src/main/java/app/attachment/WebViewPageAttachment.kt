/*
 * Reacts to three bus events. A workflow load request loads its url into this attachment's WebView
 * and answers the listener with whether it did. A load failure is only logged. A finished page
 * from this same WebView sends a page-load report.
 */
package app.attachment

import android.util.Log
import app.event.Event
import app.report2.ReportBuilder
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * Loads the URL the workflow hands over into the WebView, and reports when the page has loaded.
 */
class WebViewPageAttachment : Attachment() {
    override fun handleEvent(args: Event) {
        when (args.name) {
            "WorkflowEvents.StartAndLoadUrl" -> loadUrl(args)
            "WorkflowEvents.LoadUrlFail" -> Log.e(TAG, "handleEvent: load url fail, no url to show!")
            "WebViewClientEvents.PageFinished" -> onPageFinished(args)
        }
    }

    private fun loadUrl(args: Event) {
        val url = args.getString("url")
        val webView = this.webView
        // An empty or absent url, or no WebView, answers false without loading; every path answers
        // the listener exactly once.
        if (url.isNullOrEmpty() || webView == null) {
            Log.e(TAG, "loadUrl: invalid url or web view! url=>[$url]")
            args.listener.respond(false)
            return
        }
        Log.i(TAG, "loadUrl: url=>[$url]")
        webView.loadUrl(url)
        // True means the load was started, not that the page loaded; that arrives later as
        // PageFinished.
        args.listener.respond(true)
    }

    private fun onPageFinished(args: Event) {
        // Only this attachment's own WebView counts.
        if (args.getArgument("view") !== this.webView) return
        // The report carries the page url, or an empty string when the event has none.
        ReportBuilder.sendEvent(
            ReportEvents.ActivityPageLoadFinish,
            hashMapOf("url" to args.getString("url", ""))
        )
    }

    companion object {
        private const val TAG = "WebViewPageAttachment"
    }
}
