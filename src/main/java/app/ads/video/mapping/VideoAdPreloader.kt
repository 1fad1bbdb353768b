/*
 * Builds a video-ad manager from an id string: each parsed entry becomes an ad registered under
 * its key, then onLoadComplete runs once.
 */
package app.ads.video.mapping

import app.ad.pending.AdIdConfig
import com.alibaba.fastjson.JSONObject

open class VideoAdPreloader(videoAdIds: String) : TypedVideoAdvertiseManager() {
    init {
        for (entry in AdIdConfig(videoAdIds).buildEntries()) {
            val ad = createVideoAd(entry.key, JSONObject(mapOf("id" to entry.adId)))
            // Entries whose ad cannot be created are skipped.
            if (null != ad) {
                appendTypedVideoAdvertise(entry.key, ad)
            }
        }
        finishLoading()
    }

    private fun finishLoading() {
        onLoadComplete()
    }

    /**
     * Called from the constructor, before subclass fields are initialized.
     */
    open fun onLoadComplete(){

    }
}
