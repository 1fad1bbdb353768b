/*
 * Five ad kinds; renaming one changes the key that pages must use.
 */
package com.evdetia.gameshell.bridge.context.advertise

/**
 * The name is the ad key of a page request's invokeName "<name>.<action>".
 */
enum class AdvertiseType {
    VideoAd, BannerAd, InterstitialAd, SplashAd, MRecAd
}
