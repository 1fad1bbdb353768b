/*
 * Creates the MAX app-open ad when the splash view is requested, defers its load until the
 * AppLovin SDK reports it is initialized, and shows it as soon as it loads. The class is its own
 * ad listener. Each callback sends a report event, and display and click also go onto the bus for
 * the page. Any failure or close calls hideSplash.
 */
package com.evdetia.gameshell.sdk.define.splash

import android.app.Activity
import android.widget.FrameLayout
import app.report2.ReportBuilder
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.utils.EventUtils
import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

/**
 * Splash ad on a MAX app-open ad (meta-data "applovin.advertise.splash"): the splash container
 * stays shown while the ad loads and plays, and is hidden when it closes or fails.
 */
class AppLovinSplashSdk : SplashAdvertiseSdk<MaxAppOpenAd>("AppLovinSplash"), MaxAdListener {
    /**
     * Kept so that onAdLoaded can show the ad the listener has just loaded.
     */
    private var splashAd: MaxAppOpenAd? = null

    override fun createSplashView(activity: Activity, splashContainer: FrameLayout, configs: SdkParams?): MaxAppOpenAd? {
        val adId = ConfigModule(configs).getParam("applovin.advertise.splash")
        // With no ad unit configured, no ad is created and null is returned.
        if (adId.isEmpty()) {
            return null
        }
        val ad = MaxAppOpenAd(adId, activity)
        ad.setListener(this)
        splashAd = ad
        ReportBuilder.sendEvent(ReportEvents.SplashRequest, hashMapOf("adid" to adId))
        // Ads are loaded once the AppLovin SDK is up.
        EventUtils.onSdkInitialized("AppLovin") {
            ad.loadAd()
        }
        return ad
    }

    override fun onAdLoaded(ad: MaxAd?) {
        ReportBuilder.sendEvent(ReportEvents.SplashLoaded)
        // Shown straight away; a load failure hides the splash instead.
        splashAd?.showAd()
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        ReportBuilder.sendEvent(ReportEvents.SplashError, hashMapOf("adid" to adUnitId, "errorCode" to error?.code))
        hideSplash()
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        ReportBuilder.sendEvent(ReportEvents.SplashDisplay)
        // Besides the report, the page hears about the display through the bus.
        EventUtils.sendEvent("SplashAdvertiseEvents.Display")
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        ReportBuilder.sendEvent(ReportEvents.SplashError, hashMapOf("errorCode" to error?.code))
        // A show failure ends the splash in the same way as a load failure.
        hideSplash()
    }

    override fun onAdHidden(ad: MaxAd?) {
        ReportBuilder.sendEvent(ReportEvents.SplashClose)
        hideSplash()
    }

    override fun onAdClicked(ad: MaxAd?) {
        ReportBuilder.sendEvent(ReportEvents.SplashClick)
        EventUtils.sendEvent("SplashAdvertiseEvents.Click")
    }
}
