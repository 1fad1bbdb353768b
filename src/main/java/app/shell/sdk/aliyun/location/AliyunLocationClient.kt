/*
 * Builds a signed GET query for an IP's location, sends it through HttpEventSender and suspends
 * until a result arrives. queryLocation resumes with the country code, or with "" on a transport
 * failure, an unusable body or a refused request, and sends a success or failure report event.
 * buildUrl signs the sorted, percent-encoded parameters with HMAC-SHA1, keyed by the secret plus
 * '&'.
 */
package app.shell.sdk.aliyun.location

import android.util.Base64
import android.util.Log
import app.config.GameShellApplication
import app.http.HttpEventSender
import app.http.mapping.HttpRequest
import app.report2.ReportBuilder
import com.alibaba.fastjson.JSON
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.sdk.define.http.HttpClient
import com.evdetia.gameshell.sdk.define.http.HttpRequestMethods
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the Aliyun GeoIP service (DescribeIpv4Location, a signed RPC call) where an IPv4 address is.
 * The service address is the manifest meta-data "aliyun.geo.endpoint".
 */
class AliyunLocationClient(private val accessKeyId: String, private val accessKeySecret: String) {

    companion object {
        private const val TAG = "AliyunLocationClient"
        private const val ENDPOINT_KEY = "aliyun.geo.endpoint"
        private const val DEFAULT_ENDPOINT = "https://geoip.aliyuncs.com/"
    }

    /**
     * The country code of [ipAddress], or "" when the query fails.
     */
    suspend fun queryLocation(ipAddress: String): String = suspendCancellableCoroutine { continuation ->
        val request = HttpRequest()
        request.url = buildUrl(ipAddress)
        val sent = HttpEventSender.sendRequest(request, HttpRequestMethods.GET, object : HttpClient.HttpResponseCallback {
            override fun onResult(success: Boolean, content: String?) {
                val location = if (success) parseLocation(content) else ""
                if (location.isNotEmpty()) {
                    ReportBuilder.sendEvent(ReportEvents.IPAliRequestSuccess)
                } else {
                    Log.w(TAG, "queryLocation: ip=>[$ipAddress], success=>[$success], content=>[$content]")
                    ReportBuilder.sendEvent(ReportEvents.IPAliRequestFail)
                }
                continuation.resume(location)
            }
        })
        // A refused request never reaches the callback, so the coroutine is resumed here instead
        // of staying suspended.
        if (!sent) {
            Log.w(TAG, "queryLocation: no http client took the request")
            continuation.resume("")
        }
    }

    /**
     * Null content is parsed as an empty string; a null object, a missing CountryCode or a parse
     * exception all end as "".
     */
    private fun parseLocation(content: String?): String = try {
        JSON.parseObject(content ?: "")?.getString("CountryCode") ?: ""
    } catch (e: Exception) {
        Log.e(TAG, "parseLocation: content=>[$content]", e)
        ""
    }

    private fun buildUrl(ipAddress: String): String {
        // A TreeMap keeps the keys sorted, and the canonical query string needs that order to
        // match what is signed.
        val params = TreeMap<String, String>()
        params["AccessKeyId"] = accessKeyId
        params["Action"] = "DescribeIpv4Location"
        params["Format"] = "JSON"
        params["Ip"] = ipAddress
        params["SignatureMethod"] = "HMAC-SHA1"
        params["SignatureNonce"] = UUID.randomUUID().toString()
        params["SignatureVersion"] = "1.0"
        // Locale.US and UTC keep the timestamp in ASCII digits and in the zone that its trailing
        // 'Z' names.
        params["Timestamp"] = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())
        params["Version"] = "2020-01-01"
        val query = params.entries.joinToString("&") { "${encode(it.key)}=${encode(it.value)}" }
        // The already-encoded query is encoded again here, so each '&' inside it becomes %26 and
        // can't be confused with the separators.
        val stringToSign = "GET&" + encode("/") + "&" + encode(query)
        val mac = Mac.getInstance("HmacSHA1")
        mac.init(SecretKeySpec("$accessKeySecret&".toByteArray(Charsets.UTF_8), "HmacSHA1"))
        val signature = Base64.encodeToString(mac.doFinal(stringToSign.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        // Base64 output may contain '+', '/' and '=', so the signature is encoded before it goes
        // into the URL.
        return getEndpoint() + "?" + query + "&Signature=" + encode(signature)
    }

    /**
     * Any failure reading the meta-data, or a missing key, gives the default.
     */
    private fun getEndpoint(): String =
        runCatching { GameShellApplication.getInstance().metaData?.getString(ENDPOINT_KEY) }.getOrNull() ?: DEFAULT_ENDPOINT

    /**
     * URLEncoder does form encoding, and the replacements turn it into RFC 3986 style: "a b*~"
     * becomes "a+b*%7E" and then "a%20b%2A~".
     */
    private fun encode(value: String): String =
        URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")
}
