/*
 * Turns "GET" and "POST" bridge calls into http requests. The parameters JSON is mapped to an
 * HttpRequest and sent through HttpEventSender with the matching method. The asynchronous callback
 * then answers the original bridge request with success or failure. Other invoke names fall back
 * to the base context.
 */
package app.bridge.http

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import app.http.HttpEventSender
import app.http.mapping.HttpRequest

/**
 * the bridge request client for http requests.
 */
class HttpClientContext : BaseContext() {

    override fun postRequest(request: AdvertiseRequest): Boolean {
        return when (request.invokeName) {
            "GET" -> {
                executeBridgeRequest(request, HttpRequestMethods.GET)
            }
            "POST" -> {
                executeBridgeRequest(request, HttpRequestMethods.POST)
            }
            else -> {
                super.postRequest(request)
            }
        }
    }

    /**
     * executes a bridge's http request regardless its method.
     */
    private fun executeBridgeRequest(request: AdvertiseRequest, method: HttpRequestMethods): Boolean {
        try {
            val realRequest = JSON.parseObject(request.parameters, HttpRequest::class.java)
            // On a null parse result the method logs and returns false without calling onSuccess
            // or onFailure.
            if (realRequest == null) {
                Log.d(
                    TAG, "executeBridgeRequest: invalid request object received!, " +
                            "requestObject=>[${request.parameters}]"
                )
                return false
            }
            // The sender's return value becomes the post result, and the reply itself arrives
            // later in onResult.
            return HttpEventSender.sendRequest(realRequest, method, object : HttpClient.HttpResponseCallback {

                override fun onResult(success: Boolean, response: String?) {
                    // A success with a null body counts as a failure, so onSuccess only ever gets
                    // a non-null response.
                    if (success && response != null) {
                        onSuccess(request, response)
                    } else {
                        onFailure(request, response)
                    }
                }

            })
        } catch (e: Exception) {
            // Parse or send exceptions are only logged and fall through to the false below, with
            // no reply sent.
            Log.e(TAG, "executeBridgeRequest: request=>[$request], method=>[$method]", e)
        }

        return false
    }

    companion object {
        private const val TAG = "HttpClientContext"
    }
}
