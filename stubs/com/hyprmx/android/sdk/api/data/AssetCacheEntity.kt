// Stand-in for the HyprMX SDK's cached-asset record (the SDK is not on Maven Central): one video file, the ads that use it and how its download went.
package com.hyprmx.android.sdk.api.data

import org.json.JSONObject

class AssetCacheEntity(val assetUrl: String) {
    var assetCachingFailures = 0
    var length = 0L
    var lastCacheDate = 0L
    var cacheComplete = false
    val adsToPreloadIdSet: MutableSet<String> = LinkedHashSet()
    private var state = JSONObject()

    /** Takes the state JSON the SDK's script reports for the asset's ad. */
    fun updateFromJson(json: String) {
        state = JSONObject(json)
    }

    fun toJson(): JSONObject = JSONObject()
        .put("asset_url", assetUrl)
        .put("failures", assetCachingFailures)
        .put("length", length)
        .put("last_cache_date", lastCacheDate)
        .put("cache_complete", cacheComplete)
        .put("ads", org.json.JSONArray(adsToPreloadIdSet))
        .put("state", state)

    companion object {
        fun fromJson(json: JSONObject) = AssetCacheEntity(json.getString("asset_url")).apply {
            assetCachingFailures = json.optInt("failures")
            length = json.optLong("length")
            lastCacheDate = json.optLong("last_cache_date")
            cacheComplete = json.optBoolean("cache_complete")
            json.optJSONArray("ads")?.let { ads -> for (i in 0 until ads.length()) adsToPreloadIdSet.add(ads.getString(i)) }
            state = json.optJSONObject("state") ?: JSONObject()
        }
    }
}
