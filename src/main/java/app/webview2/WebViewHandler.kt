/*
 * Opens and closes web views by index for bridge requests, and closes them when a destroyed event
 * arrives. Each request's parameters are parsed as JSON, and their "index" selects a web view from
 * a factory whose createWebView builds a WebViewImpl on the handler's context. Lookup failures and
 * failed open or close calls become fail results with the index. Events reach handleEvent only
 * after register() has succeeded and added the handler to the event bus.
 */
package app.webview2

import android.util.Log
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.ui.webview.CloseMode
import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import app.webview.base.BaseWebView
import app.webview.base.WebViewApi
import app.webview.base.WebViewFactory
import app.webview.base.WebViewImpl
import app.event.Event
import app.event.EventBus
import app.event.EventListener

/**
 * WebView上下文
 */
class WebViewHandler: BaseContext(), EventListener {
    /**
     * createWebView ignores the id, so web views differ only by the index the factory keeps them
     * under.
     */
    private val webViewFactory: WebViewFactory = object : WebViewFactory() {
        override fun createWebView(id: Int): BaseWebView {
            return WebViewImpl(context())
        }
    }

    /**
     * Closing from a request uses CloseMode.Active, while a destroyed event uses
     * CloseMode.Passive.
     */
    private fun closeWebView(params: JSONObject): AdResult {
        val id = params.getInteger("index")
        val webView = getWebView(id) ?: return AdResult.fail("get target webView fail! index=>[$id]")
        return if(webView.close(CloseMode.Active))
            AdResult.success(true)
        else
            AdResult.fail("close webView fail! index=>[$id]")
    }

    private fun openWebView(params: JSONObject): AdResult {
        val id = params.getInteger("index")
        val webView = getWebView(id) ?: return AdResult.fail("get target webView fail! index=>[$id]")
        // The "options" object is handed to open() unchanged, and the web view reads its contents.
        val options = params.getJSONObject("options")
        return if(webView.open(options))
            AdResult.success(true)
        else
            AdResult.fail("open webView fail! index=>[$id]")
    }

    /**
     * Logs the id and returns null when the factory has no web view for it; callers turn null into
     * a fail result or false.
     */
    private fun getWebView(id: Int): WebViewApi? {
        //从WebView的工厂中，获取目标WebView，以id作为唯一标识符
        val webView = webViewFactory[id]
        if(null != webView)
            return webView

        Log.e(tag, String.format("handleSendRequest: get target webView from factory fail! id=>[%d]", id))
        return null
    }

    override fun handleRequest(request: AdvertiseRequest): AdResult {
        // Parsed once before dispatch, and both open and close read "index" from this object.
        val params = JSON.parseObject(request.parameters)
        return when(request.invokeName) {
            "open" -> openWebView(params)
            "close" -> closeWebView(params)
            else -> super.handleRequest(request)
        }
    }

    /**
     * Only the destroyed event is handled, and other events are dropped rather than passed to the
     * base class. A missing "index" defaults to 0, which onWebViewClosed rejects.
     */
    override fun handleEvent(args: Event) {
        when(args.eventName()) {
            "WebViewActivityEvents.Destroyed" -> onWebViewClosed(args.getInt("index", 0))
            else -> {}
        }
    }

    /**
     * Ids of zero or less return false without a lookup, so usable indexes start at 1.
     */
    private fun onWebViewClosed(id: Int): Boolean {
        if(id <= 0)
            return false

        val webView = getWebView(id) ?: return false
        if(!webView.close(CloseMode.Passive)) {
            Log.e(tag, "handleWebViewClosed: close webView fail!")
            return false
        }
        return true
    }

    /**
     * The handler joins the event bus only when base registration succeeds, so a failed
     * registration leaves it receiving no events.
     */
    override fun register(): Boolean {
        return if(super.register()) {
            EventBus.instance.addListener(this)
            true
        } else
            false
    }

    companion object {
        private val tag: String = WebViewHandler::class.java.simpleName
    }
}
