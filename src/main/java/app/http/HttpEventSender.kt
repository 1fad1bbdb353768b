package app.http

import app.http.mapping.HttpRequest
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import com.evdetia.gameshell.utils.EventUtils

object HttpEventSender {

    /**
     * 发送HTTP请求事件
     * @param request 请求包对象
     * @param listener 回包回调
     */
    fun sendRequest(request: HttpRequest, method: HttpRequestMethods, listener: HttpClient.HttpResponseCallback? = null): Boolean {
        // The keys "request", "method" and "listener" form the event payload, and a null listener
        // is still put in the map. Returns whether the HttpClient module took the request.
        return EventUtils.sendEvent("HttpClientEvents.SendRequest", hashMapOf("request" to request, "method" to method, "listener" to listener)).isHandled
    }
}
