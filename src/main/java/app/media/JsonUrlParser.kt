/*
 * Reads a URL field of offer JSON and falls back to the caller's default.
 */
package app.media

import app.activity.ScriptRunner
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import org.json.JSONObject

/**
 * Reads a URL field of offer JSON.
 */
object JsonUrlParser {
    /**
     * The value of [key], or [default] when it is missing or empty. With [validateUrls], a value
     * that is not a valid URL is reported as an invalid endpoint and [default] is returned.
     */
    fun getUrl(
        json: JSONObject,
        key: String,
        default: String?,
        validateUrls: Boolean,
        clientErrorController: ClientErrorControllerIf
    ): String? {
        val url = ScriptRunner.JsonHelper.optStringOrNull(json, key)
        // A missing key, a null value and an empty string are treated alike.
        if (url.isNullOrEmpty()) return default
        // Without validateUrls any non-empty text comes back unchecked; e.g. "abc" is returned as
        // "abc".
        if (validateUrls && !ScriptRunner.UrlValidator.isValidUrl(url)) {
            // A bad URL is reported and replaced by the default, so it costs an error report but
            // not the offer.
            clientErrorController.sendClientError(ClientErrorType.HYPRErrorInvalidEndpoint, "Invalid URL in $key: $url", 4)
            return default
        }
        return url
    }
}
