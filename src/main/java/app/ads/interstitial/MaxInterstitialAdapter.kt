/*
 * Each override supplies one step of the generic BaseInterstitialAd flow (helper creation, ad
 * creation, loading, showing and the readiness check) using AppLovin MAX's MaxInterstitialAd. The
 * ad is built with the helper as its listener, so load and display callbacks go to the helper
 * rather than to this class.
 */
package app.ads.interstitial

import android.app.Activity
import app.ads.interstitial.mapping.BaseInterstitialAd
import app.ads.interstitial.mapping.BaseInterstitialAd.InterstitialShowCallback
import app.bridge.config.BridgeConfig as AdConfig
import com.alibaba.fastjson.JSONObject
import com.applovin.mediation.ads.MaxInterstitialAd

class MaxInterstitialAdapter(type: String, placementId: String) : BaseInterstitialAd<MaxInterstitialAd, AppLovinInterstitialAdHelper>(type, placementId) {

    override fun createHelper(): AppLovinInterstitialAdHelper {
        return AppLovinInterstitialAdHelper(type)
    }

    /**
     * The config argument is not read; the ad depends only on adId and the activity.
     */
    override fun createAdInstance(activity: Activity, config: AdConfig): MaxInterstitialAd {
        return MaxInterstitialAd(adId, activity).also {
            it.setListener(helper)
        }
    }

    /**
     * Returns true once the load request is issued; parameters are ignored, and the load result
     * arrives later through the listener.
     */
    override fun loadAd(currentInterstitialAd: MaxInterstitialAd, parameters: JSONObject?): Boolean {
        currentInterstitialAd.loadAd()
        return true
    }

    override fun presentAd(
        currentInterstitialAd: MaxInterstitialAd,
        activity: Activity,
        parameters: JSONObject?,
        showInterstitialCallback: InterstitialShowCallback
    ) {
        // The callback gets true as soon as showAd returns; whether the ad appears is reported
        // separately through the listener.
        currentInterstitialAd.showAd()
        showInterstitialCallback.onShowResult(true)
    }

    override fun isReady(currentInterstitialAd: MaxInterstitialAd): Boolean {
        return currentInterstitialAd.isReady
    }
}
