/*
 * Registers AppLovin ad adapters, one per AdvertiseType, with the base response client, and holds
 * back its post-initialization step. Rewarded video, banner and interstitial are each wrapped in
 * an anonymous loader whose factory turns a type and its config into a Max adapter. MRec is
 * registered as a single adapter object. afterInitialize hands the base implementation to
 * EventUtils as a callback, so the ordering between SDK startup and the base step is set by when
 * that callback fires.
 */
package com.evdetia.gameshell.bridge.context.advertise.applovin

import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.utils.EventUtils
import app.advertise.BaseResponseClient
import app.shell.bridge.context.core.advertise.banner.BannerAdvertise
import app.ads.banner.mapping.BannerIdAdvertise
import app.ads.interstitial.mapping.InterstitialAdLoader
import app.ads.interstitial.mapping.InterstitialAdvertise
import app.game.core.bridge.context.advertise.max.banner.BannerAdvertise as MaxBannerAdapter
import app.ads.interstitial.MaxInterstitialAdapter
import app.ads.rewarded.MaxRewardedAdapter
import app.ads.mrec.MaxMRecAdapter
import app.ads.video.mapping.RewardVideoAdvertise
import app.ads.video.mapping.VideoAdPreloader

class AppLovinAdvertiseContext : BaseResponseClient() {

    /**
     * Registers rewarded video, banner and interstitial ads, each from its own config key, and
     * one MRec. Every factory takes the unit id from its entry's "id" field.
     */
    override fun setupAdvertise() {
        // 初始化激励视频广告实例
        registerAdvertise(
            AdvertiseType.VideoAd,
            object : VideoAdPreloader(getAdvertiseConfig("applovin.advertise.reward")) {
                // The loader supplies the type string and that type's JSON entry. The type is
                // passed through unchanged, so each adapter knows which configured slot it serves.
                override fun createVideoAd(type: String, configs: JSONObject): RewardVideoAdvertise {
                    val adId = configs.getString("id")
                    return MaxRewardedAdapter(type, adId)
                }
            }
        )
        registerAdvertise(
            AdvertiseType.BannerAd,
            object : BannerIdAdvertise(getAdvertiseConfig("applovin.advertise.banner")) {
                // Banners are built the same way as rewarded video. Each adapter gets its own type
                // and unit id, so several typed banners can coexist under one BannerAd
                // registration.
                override fun createTypedBanner(type: String, configs: JSONObject): BannerAdvertise {
                    val adId = configs.getString("id")
                    return MaxBannerAdapter(type, adId)
                }
            }
        )
        registerAdvertise(
                AdvertiseType.InterstitialAd,
                object : InterstitialAdLoader(getAdvertiseConfig("applovin.advertise.interstitial")) {
                    override fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise {
                        val adId = configs.getString("id")
                        return MaxInterstitialAdapter(type, adId)
                    }
                }
        )
        // Unlike the other three, no per-type factory is used here. One adapter gets an empty type
        // and the whole MRec config.
        registerAdvertise(AdvertiseType.MRecAd, MaxMRecAdapter("", getAdvertiseConfig("applovin.advertise.mrec")))
    }

    override fun afterInitialize() {
        // super.afterInitialize runs only inside the callback, so the base post-initialization
        // work waits for the "AppLovin" SDK-initialized signal instead of running at once.
        EventUtils.onSdkInitialized("AppLovin") {
            super.afterInitialize()
        }
    }

}
