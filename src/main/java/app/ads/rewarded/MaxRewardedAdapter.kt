/*
 * Adapts AppLovin MAX rewarded ads to the BaseVideoAdvertise hooks. Each ad is paired with an
 * AppLovinVideoAdHelper built for this adapter's type and set as the ad's listener, so load,
 * display and reward callbacks become VideoAdEvents tagged with that type.
 */
package app.ads.rewarded

import android.app.Activity
import app.ads.video.mapping.BaseVideoAdvertise
import app.bridge.config.BridgeConfig as AdConfig
import com.alibaba.fastjson.JSONObject
import com.applovin.mediation.ads.MaxRewardedAd

class MaxRewardedAdapter(type: String, placementId: String) : BaseVideoAdvertise<MaxRewardedAd, AppLovinVideoAdHelper>(type, placementId) {
    override fun createHelper(): AppLovinVideoAdHelper {
        return AppLovinVideoAdHelper(type)
    }

    override fun createVideoAdInstance(activity: Activity, config: AdConfig): MaxRewardedAd? {
        // The instance comes from MAX for this adId and activity, and config is not used. A null
        // instance is returned unchanged with no listener attached.
        return MaxRewardedAd.getInstance(adId, activity).also { ad ->
            ad?.setListener(getHelper())
        }
    }

    override fun loadVideoAd(currentVideoAd: MaxRewardedAd) {
        currentVideoAd.loadAd()
    }

    override fun showVideoAd(
        currentVideoAd: MaxRewardedAd,
        activity: Activity,
        parameters: JSONObject?,
        showVideoAdCallback: ShowVideoCallback
    ) {
        // The callback reports true right after showAd returns; the display outcome reaches the
        // helper's listener callbacks separately.
        currentVideoAd.showAd()
        showVideoAdCallback.onResult(true)
    }

    override fun isVideoAdReady(currentVideoAd: MaxRewardedAd): Boolean {
        return currentVideoAd.isReady
    }
}
