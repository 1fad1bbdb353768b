/*
 * Parses the ad-id string into entries and builds one typed banner per entry, whose config holds
 * only that entry's id. It then runs the onInit hook.
 */
package app.ads.banner.mapping

import com.alibaba.fastjson.JSONObject
import app.ad.pending.AdIdConfig

abstract class BannerIdAdvertise(bannerAdIds: String) : MultiBannerAdvertise() {
    init {
        AdIdConfig(bannerAdIds).buildEntries().forEach { entry ->
            createTypedBanner(entry.getKey(), JSONObject(hashMapOf<String, Any?>("id" to entry.getAdId()).toMutableMap()))
                ?.let { appendTypedBanner(entry.getKey(), it) }
        }
        init()
    }

    private fun init() {
        onInit()
    }

    open fun onInit() {}
}
