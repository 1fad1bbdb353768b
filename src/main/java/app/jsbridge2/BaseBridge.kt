/*
 * Connects WebView JavaScript to a native BridgeResponder. JS calls postRequest or sendRequest
 * with a request string, which is parsed into a BridgeRequest and passed to the client given by
 * setJsClient. Native answers and events go back as script strings that call into the window
 * object named by bridgeResponseName, and are run through evaluateScript. onInitialize needs the
 * client to be set already: it attaches the client with configs, then publishes this object under
 * bridgeName through an event. Every value placed inside generated script passes through
 * escapeJsString first.
 */
package app.jsbridge2

import android.util.Log
import android.webkit.JavascriptInterface
import app.debug.inspect.BridgeRequest
import app.debug.inspect.RequestInspector
import app.bridge.response.AdResult
import app.bridge.response.BridgeResponder
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.utils.EventUtils

open class BaseBridge: ScriptBridge() {

    companion object{
        const val TAG = "BaseBridge"
    }

    private val bridgeName = "_ab_"
    private val bridgeResponseName = "_abr_"

    private var jsClient: BridgeResponder? = null


    /**
     * Synchronous path behind sendRequest. It returns an error result when no client is set, and a
     * failure result carrying the exception message (empty if there is none) when parsing or
     * handling throws.
     */
    private fun handleRequest(request: String): AdResult {
        try {
            val client = jsClient
            if (client == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                return AdResult.error("js client is NULL")
            }
            val req = BridgeRequest.parse(request)
            return client.handle(req)
        } catch (e: Exception) {
            return AdResult.failure(e.message ?: "")
        }
    }

    /**
     * Returns an empty string if JSON serialisation throws, and dispatchEvent treats that as
     * nothing to send. Null args become an empty quoted argument.
     */
    private fun buildEventScript(eventTarget: String, eventName: String, eventArgs: Any?): String {
        var script = ""
        try {
            val argsJson = if (eventArgs != null) JSON.toJSONString(eventArgs) else ""
            script =
                "window['$bridgeResponseName'].onEvent('${escapeJsString(eventTarget)}', " +
                        "'${escapeJsString(eventName)}', '${escapeJsString(argsJson)}');"
        } catch (e: Exception) {
            Log.e(
                TAG,
                "getEventContext: get event context error! target=>" + eventTarget +
                        ", name=>" + eventName + ", args=>" + eventArgs,
                e
            )
        }
        return script
    }

    private fun buildResponseScript(
        requestId: String,
        success: Boolean,
        response: String
    ): String {
        // requestId and response are escaped and single-quoted, while success goes in as a bare
        // true/false literal; for example, id a'b becomes 'a\'b'.
        return "window['$bridgeResponseName'].dispatchResponse('${escapeJsString(requestId)}', " +
                "$success, '${escapeJsString(response)}');"
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '<' -> sb.append("\\u003C")
                '>' -> sb.append("\\u003E")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') {
                    sb.append(String.format("\\u%04X", c.code))
                } else {
                    sb.append(c)
                }
            }
        }
        return sb.toString()
    }

    /**
     * 事件：回调JS
     */
    override fun sendResponse(requestId: String, success: Boolean, response: String?): Boolean {
        // A null response is sent as an empty string, and the script is handed to RequestInspector
        // before it is run.
        val script = buildResponseScript(requestId, success, response ?: "")
        RequestInspector.onResponse(script)
        return evaluateScript(script)
    }

    /**
     * 事件：下发JS
     */
    override fun dispatchEvent(eventTarget: String, eventName: String, eventArgs: Any?) {
        val script = buildEventScript(eventTarget, eventName, eventArgs)
        // Skips evaluation when buildEventScript failed and returned an empty script.
        if (script.isNotEmpty()) {
            evaluateScript(script)
        }
    }

    override fun onInitialize(): Boolean {
        // Parent initialization, which validates configs, must pass before the client is checked.
        if (!super.onInitialize()) {
            return false
        }
        val client = jsClient
        if (client == null) {
            Log.e(TAG, "onInitialize: invalid js client!")
            return false
        }

        // Attaching must succeed before the interface is published; the event carries this object
        // under the name bridgeName.
        if (!client.attach(this, configs)) {
            Log.e(TAG, "onInitialize: js client initialize failed!")
            return false
        }
        EventUtils.sendEvent("AndroidNativeBridgeEvents.AddJavascriptInterface", hashMapOf("name" to bridgeName, "bridge" to this))
        return true
    }

    /**
     * Must be called before initialize, otherwise onInitialize returns false and postRequest
     * refuses requests.
     */
    fun setJsClient(jsClient: BridgeResponder) {
        this.jsClient = jsClient
    }

    @JavascriptInterface
    override fun postRequest(request: String): Boolean {

        try {
            val client = jsClient
            if (client == null) {
                Log.e(TAG, "onRequest: invalid response object, can't handle response right now!")
                return false
            }
            val req = BridgeRequest.parse(request)
            // The request is recorded for inspection before the client decides whether to take it.
            RequestInspector.addRequest(req)
            // The context runs the request (its answer comes later); false when no context takes it.
            return client.canHandle(req)
        } catch (e: Exception) {
            // Parse errors and client exceptions are logged and reported to JS as false.
            Log.e(TAG, "onRequest: handle response error! request=>" + request, e)
            return false
        }
    }

    @JavascriptInterface
    override fun sendRequest(request: String): String {
        // JS receives the result object in its toString form.
        return handleRequest(request).toString()
    }
}
