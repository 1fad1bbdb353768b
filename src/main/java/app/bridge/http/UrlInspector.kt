package app.bridge.http

import android.util.Log
import com.alibaba.fastjson.JSON
import app.http.mapping.HttpClientRequest
import okhttp3.Response
import java.net.HttpURLConnection

/**
 * url watcher for the specific http patterns.
 */
object UrlInspector {

    private const val TAG = "UrlInspector"

    /**
     * logs the http request if its url contains the login path.
     */
    fun logLoginRequest(request: HttpClientRequest, response: Response, retContent: String) {
        // every method here catches its own exceptions, so inspection never interrupts the
        // caller's response handling.
        try {
            // a plain substring test, so any url containing "/login" anywhere, query included, is
            // logged.
            if (request.url.contains("/login")) {
                val code = response.code

                // headers, params and body carry credentials and session tokens, so only the url
                // and the code are logged.
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[${request.url}], code=[$code]"
                )

            }
        } catch (e: Exception) {

            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    /**
     * logs the http request if its url contains the report path.
     */
    fun logTrackRequest(request: HttpClientRequest, response: Response, retContent: String) {
        try {
            if (request.url.contains("/track")) {
                val jsonParams = JSON.parseObject(request.params)
                // a null parse result makes this throw, which the catch below turns into an error
                // log.
                val logs = jsonParams.get("__logs__")
                Log.d(
                    TAG,
                    "doRequest: aliyun report event : url=>[${request.url}], logs=>[${logs}], " +
                            "code=>[${(response.code)}]"
                )

                // only the status code is checked here; the body is not inspected.
                if (response.code != HttpURLConnection.HTTP_OK) {
                    Log.i(TAG, "logAliyunReportRequest: WTF")
                }
            }
        } catch (e: Exception) {

            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    /**
     * logs the http request if its response code is not 200.
     */
    fun logFailedResponse(request: HttpClientRequest, response: Response, retContent: String) {
        try {
            // any code other than exactly 200, including other 2xx codes such as 204, counts as
            // failed.
            if (response.code != HttpURLConnection.HTTP_OK) {
                // a failed login carries credentials in its headers and params, so they are not
                // logged.
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[${request.url}], code=[${(response.code)}]," +
                            " retContent=[${retContent}]"
                )
            }
        } catch (e: Exception) {

            Log.e(TAG, "logAliyunReportRequest: log aliyun report request error!", e)
        }
    }

    /**
     * returns a match for the request if its url contains the pattern, else null.
     */
    fun matchPattern(pattern: String, request: HttpClientRequest): UrlMatch? {
        // same substring rule as the loggers, so the pattern may match anywhere in the url.
        return if (request.url.contains(pattern)) {
            UrlMatch(request)
        } else {
            null
        }
    }

    /**
     * logs the http request if its url contains the given pattern.
     */
    fun inspectRequest(pattern: String, request: HttpClientRequest, response: Response, retContent: String) {
        try {
            if (request.url.contains(pattern)) {
                val code = response.code

                // headers, params and body may carry credentials, so only the url and the code
                // are logged.
                Log.i(
                    TAG,
                    "logAliyunReportRequest: url=[${request.url}], code=[$code]"
                )
            }
        } catch (e: Exception) {
            Log.e(TAG, "inspectRequestOf: log aliyun report request error!", e)
        }
    }

}
