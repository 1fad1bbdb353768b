// Stand-in for the HyprMX SDK's cached-ad record (the SDK is not on Maven Central): the ad's state as the SDK's script last reported it.
package com.hyprmx.android.sdk.api.data

import org.json.JSONObject

class AdCacheEntity(val adId: String) {
    private var state = JSONObject()

    /** Takes the ad's state JSON as a whole. */
    fun updateFromJson(json: String) {
        state = JSONObject(json)
    }

    /** The ad's video, as its state names it. */
    val mediaAssetURL: String?
        get() = state.optString("media_asset_url").ifEmpty { null }

    /** The ad's VAST tag URL. */
    var url: String
        get() = state.optString("vast_tag_url")
        set(value) {
            state.put("vast_tag_url", value)
        }

    /** What an ad request reports of this ad: its state with its id. */
    fun getParameters(): JSONObject = JSONObject(state.toString()).put("ad_id", adId)

    fun toJSONString(): String = getParameters().toString()
}
