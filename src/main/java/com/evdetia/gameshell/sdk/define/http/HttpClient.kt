/*
 * Takes a request event, checks its request and method, and replies to the bus. It then builds an
 * okhttp Request and enqueues it on one shared client. Results reach the listener only through its
 * callback. A 2xx answer gives the body text, an error code gives the body or status text, and a
 * network or build failure gives the exception message.
 */
package com.evdetia.gameshell.sdk.define.http

import android.util.Log
import app.bridge.http.UrlInspector
import app.event.Event
import app.http.mapping.HttpRequest
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import com.alibaba.fastjson.JSON
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import sdk.center.params.SdkParams
import java.io.IOException

/**
 * SDK module "HttpClient": runs the requests sent as bus event "HttpClientEvents.SendRequest"
 * {request, method, listener} on okhttp's threads and gives the listener the body or the failure
 * text. It replies true to the event once it has taken the request.
 */
class HttpClient : SdkModule("HttpClient") {

    interface HttpResponseCallback {
        fun onResult(success: Boolean, content: String?)
    }

    /**
     * One client serves all requests, so its connection pool and threads are shared.
     */
    private val client = OkHttpClient()

    override fun onInitAtScene(configs: SdkParams?): SdkResult? = SdkResult.success()

    override fun handleEvent(args: Event) {
        when (args.name) {
            "HttpClientEvents.SendRequest" -> sendRequest(args)
            else -> super.handleEvent(args)
        }
    }

    private fun sendRequest(args: Event) {
        // A missing or mistyped request or method returns without replying to the event.
        val request = args["request"] as? HttpRequest ?: return
        val method = args["method"] as? HttpRequestMethods ?: return
        val listener = args["listener"] as? HttpResponseCallback
        // The reply comes before the request is built, so a bad URL still yields true here and
        // only the listener hears the failure.
        args.responder.reply(true)
        val call = try {
            client.newCall(buildRequest(request, method))
        } catch (e: Exception) {
            Log.e(TAG, "sendRequest: invalid request=>[$request]", e)
            listener?.onResult(false, e.message ?: e.toString())
            return
        }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.w(TAG, "sendRequest: fail url=>[${request.url}], error=>[$e]")
                listener?.onResult(false, e.message ?: e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response; a missing body becomes an empty string.
                val content = response.use { it.body?.string() ?: "" }
                UrlInspector.logLoginRequest(request, response, content)
                UrlInspector.logTrackRequest(request, response, content)
                UrlInspector.logFailedResponse(request, response, content)
                if (response.isSuccessful) {
                    listener?.onResult(true, content)
                } else {
                    // An error with an empty body, for example a 404, is reported as "HTTP 404".
                    listener?.onResult(false, content.ifEmpty { "HTTP ${response.code}" })
                }
            }
        })
    }

    /**
     * GET sends the params (a JSON object) as query parameters, POST as a JSON body.
     */
    private fun buildRequest(request: HttpRequest, method: HttpRequestMethods): Request {
        // Null params count as an empty string: GET adds no query parameters, and POST sends an
        // empty JSON body.
        val params = request.params ?: ""
        val builder = Request.Builder()
        when (method) {
            HttpRequestMethods.GET -> {
                val url = request.url.toHttpUrl().newBuilder()
                if (params.isNotBlank()) {
                    // For example, params {"a":1,"b":"x"} add a=1 and b=x to the URL; a parse
                    // error throws into sendRequest's catch.
                    JSON.parseObject(params)?.forEach { (k, v) -> url.addQueryParameter(k, v?.toString()) }
                }
                builder.url(url.build()).get()
            }
            HttpRequestMethods.POST -> builder.url(request.url).post(params.toRequestBody(JSON_TYPE))
        }
        // header replaces any earlier value rather than adding one, so each name ends up with a
        // single value.
        request.headers?.forEach { (k, v) -> builder.header(k, v) }
        return builder.build()
    }

    companion object {
        private const val TAG = "HttpClient"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    }
}
