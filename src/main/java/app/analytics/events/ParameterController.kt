/*
 * Extends WebViewJsBridge with two suspend calls that build the JSON parameters for MRAID and VAST
 * ads, plus a merge helper for JSONObject.
 */
package app.analytics.events

import app.activity.ScriptRunner
import org.json.JSONObject

/**
 * Answers the SDK script's requests for parameters ("HYPRRequestParamListener").
 */
interface ParameterController : WebViewJsBridge {
    suspend fun getMraidParams(): JSONObject

    suspend fun getVastParams(preloadOfferID: String?): JSONObject
}

/** Copies every key of [other] into this object. */
internal fun JSONObject.merge(other: JSONObject) = ScriptRunner.JsonHelper.merge(this, other)
