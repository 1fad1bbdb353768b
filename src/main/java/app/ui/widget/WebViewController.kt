/*
 * Wires a GuardedWebView to its controller at construction. The given ScriptRunner becomes its
 * page client, jsBridge is exposed to the page, and full-screen web controllers also get a page
 * listener and a file-chooser chrome client. The closable browser and its presenter are built
 * alongside, and back presses go to that presenter first.
 */
package app.ui.widget

import android.app.Activity
import app.activity.FileChooserChromeClient
import app.activity.FileChooserClient
import app.activity.GuardedWebView
import app.activity.ScriptRunner
import app.activity.WebPageClient
import app.jsbridge.JsBridgeDelegate
import app.webview.presenter.CloseableWebView
import app.webview.presenter.CloseableWebViewPresenter
import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController

/**
 * An ad screen's web view with its closable browser. The page's events go through [client] (to the
 * screen, when it is a full-screen web ad), the page's calls on [JS_INTERFACE_NAME] go to the
 * screen, and links the screen opens show in the closable browser over the ad.
 */
class WebViewController(
    val activity: Activity,
    val baseViewController: HyprMXBaseViewController,
    val webView: GuardedWebView,
    val client: ScriptRunner
) {
    val jsBridge = JsBridgeDelegate(baseViewController)
    val closeableWebView = CloseableWebView(activity)
    val closeableWebViewPresenter = CloseableWebViewPresenter(closeableWebView, baseViewController)

    init {
        webView.webViewClient = client
        // Other controllers keep the WebView's default chrome client and set no page listener on
        // client.
        if (baseViewController is HyprMXBaseFullScreenWebViewController) {
            client.pageListener = WebPageClient(baseViewController)
            webView.webChromeClient = FileChooserChromeClient(FileChooserClient(baseViewController))
        }
        // Android exposes an added interface only to pages loaded after this call, so it must come
        // before the ad page loads for the page to reach it.
        webView.addJavascriptInterface(jsBridge, JS_INTERFACE_NAME)
    }

    /** Back steps through the closable browser first; false when it is closed, so the screen handles it. */
    fun onBackPressed(): Boolean = closeableWebViewPresenter.handleBackPress()

    companion object {
        const val JS_INTERFACE_NAME = "HYPRAdViewBridge"
    }
}
