/*
 * Contract between WebView JavaScript and native code. postRequest and sendRequest are exposed to
 * JS via @JavascriptInterface, while sendResponse and dispatchEvent push answers and events back.
 */
package app.jsbridge2

import android.webkit.JavascriptInterface

interface JsBridge {
    /**
     * 初始化，true - 成功，false - 失败
     */
    fun initialize(): Boolean

    /**
     * 发送请求数据
     */
    @JavascriptInterface
    fun postRequest(request: String): Boolean

    /**
     * 发送请求数据
     */
    @JavascriptInterface
    fun sendRequest(request: String): String

    /**
     * 回调, true - 成功，false - 失败
     */
    fun sendResponse(requestId: String, success: Boolean, response: String?): Boolean

    /**
     * 事件下发
     */
    fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?)
}
