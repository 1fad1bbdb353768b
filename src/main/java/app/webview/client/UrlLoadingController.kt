package app.webview.client

import android.webkit.WebView
import android.webkit.WebViewClient

class  UrlLoadingController {

    private var listener: UrlLoadingListener? = null

    private fun isEmptyUrl(url: String?): Boolean {
        url?: return true
        // Whitespace-only strings count as empty as well.
        return url.isBlank() || (url == "about:blank")
    }
    fun isMarketUrl(url: String?): Boolean {
        return (url?.indexOf("market://") ?: -1) == 0
    }
    interface UrlLoadingListener  {
        fun shouldOverrideLoading(webView: WebView): Boolean
        fun onUrlLoading(webView: WebView, url: String?)
    }

    fun attachWebViewClient(webView: WebView): Boolean {
        webView.webViewClient = object : WebViewClient() {

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {

                //点击应用市场
                if (isMarketUrl(url)) {
                    view?: return true
                    listener?.onUrlLoading(view, url)
                    return true
                }

                //加载空链接时拦截
                view?.let {
                    if (isEmptyUrl(url)) {
                        // With no listener set, this falls through to false and the WebView loads
                        // the URL.
                        listener?.shouldOverrideLoading(view)?.let {
                            return it
                        }
                    }
                }
                return false
            }
        }
        return true
    }

    // 添加监听器
    fun setUrlLoadingListener(urlLoadingListener: UrlLoadingListener) {
        listener = urlLoadingListener
    }

}
