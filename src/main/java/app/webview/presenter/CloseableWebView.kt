/*
 * Creates the WebView and its hidden FrameLayout at construction, so both views exist before any
 * load, and keeps the presenter passed to setPresenter.
 */
package app.webview.presenter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import com.hyprmx.android.sdk.webview.CloseableWebViewContract

/**
 * The closable in-ad browser: a WebView in a container that starts hidden; the presenter shows
 * and hides the container.
 */
class CloseableWebView(context: Context) : CloseableWebViewContract.View {
    @JvmField
    val webView: WebView = WebView(context)

    @JvmField
    val container: FrameLayout = FrameLayout(context).apply {
        addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        visibility = View.GONE
    }

    /** Set while the browser is cleared on hiding, so that load's page events are not passed on. */
    @JvmField
    var suppressPageFinishedEvents = false

    private var presenter: CloseableWebViewContract.Presenter? = null

    override fun setPresenter(presenter: CloseableWebViewContract.Presenter) {
        this.presenter = presenter
    }

    fun load(url: String, clearHistory: Boolean) {
        // Every call here clears suppressPageFinishedEvents, so the flag only covers loads started
        // elsewhere after it is set.
        suppressPageFinishedEvents = false
        webView.loadUrl(url)
        if (clearHistory) {
            // clearHistory asks the WebView to drop earlier pages from its back list, so back
            // won't return to them.
            webView.clearHistory()
        }
    }
}
