/*
 * Caches one BaseWebView per id. get creates and stamps it on first use and then always returns
 * that same one; synchronization keeps concurrent callers to a single instance.
 */
package app.webview.base

/**
 * Makes the secondary WebViews, one per index, and keeps them so that closing reaches the one
 * that was opened.
 */
abstract class WebViewFactory {
    private val webViews = HashMap<Int, BaseWebView>()

    abstract fun createWebView(id: Int): BaseWebView

    @Synchronized
    operator fun get(id: Int): WebViewApi? {
        return webViews.getOrPut(id) {
            createWebView(id).also { it.webViewIndex = id }
        }
    }
}
