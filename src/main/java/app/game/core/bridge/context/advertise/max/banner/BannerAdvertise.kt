/*
 * Supplies a banner ad backed by an AppLovin MAX view, filling in view creation, loading and
 * helper setup for the generic banner base class.
 */
package app.game.core.bridge.context.advertise.max.banner

import android.app.Activity
import com.alibaba.fastjson.JSONObject
import com.applovin.mediation.ads.MaxAdView
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerViewAdvertise
import app.bridge.config.BridgeConfig as AdConfig

class BannerAdvertise(type: String, placementId: String) :
    BannerViewAdvertise<MaxAdView, BannerAdvertiseView>(type, placementId) {
    override fun createBannerView(activity: Activity, config: AdConfig): MaxAdView {
        val adView = MaxAdView(adId, activity)
        // The view's ad events go to the helper object.
        adView.setListener(helper)
        return adView
    }

    override fun updateBannerView(bannerView: MaxAdView, parameters: JSONObject?) {
        // Every update reloads the ad and ignores the parameters.
        bannerView.loadAd()
    }

    override fun createHelper(): BannerAdvertiseView {
        return BannerAdvertiseView(type)
    }


    /**
     * Showing and hiding are never blocked for this banner.
     */
    override fun canShow(bannerView: MaxAdView, parameters: JSONObject?): Boolean {
        return true
    }

    override fun canHide(bannerView: MaxAdView, parameters: JSONObject?): Boolean {
        return true
    }
}
