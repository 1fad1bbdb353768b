/*
 * Builds the typed interstitial ads while being constructed: each AdIdConfig entry gets an ad
 * created with an "id" parameter. Null results are skipped, and onLoaded runs once after the loop.
 */
package app.ads.interstitial.mapping

import app.ad.pending.AdIdConfig
import com.alibaba.fastjson.JSONObject

abstract class InterstitialAdLoader(interstitialAdIds: String) : MultiInterstitialAdvertise() {
    init {
        val entries = AdIdConfig(interstitialAdIds).buildEntries()
        for (entry in entries) {
            val ad = createInterstitialAd(entry.key, JSONObject(hashMapOf<String, Any?>("id" to entry.adId).toMutableMap()))
            if (ad == null)
                continue
            appendTypedAd(entry.key, ad)
        }
        // This runs inside init, so an onLoaded override runs before the subclass's own properties
        // are initialized.
        notifyLoaded()
    }

    private fun notifyLoaded() {
        onLoaded()
    }

    open fun onLoaded() {}
}
