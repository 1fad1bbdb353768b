// Stand-in for the HyprMX SDK's VAST video-ad controller (the SDK is not on Maven Central): it holds the ad's web view, cache, error reporter and flags, and records the rest.
package com.hyprmx.android.sdk.activity

import android.app.Activity
import android.webkit.WebView
import app.cache.preload.CacheController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.api.data.AdCacheEntity

open class HyprMXVastViewController(
    activity: Activity,
    val ad: AdCacheEntity,
    val cacheController: CacheController,
    val clientErrorController: ClientErrorControllerIf
) : HyprMXBaseViewController(activity) {
    inner class VideoTracker {
        fun stop() = record("videoTracker.stop")
    }

    val webView = WebView(activity)
    val videoTracker = VideoTracker()
    val adId: String get() = ad.adId
    var closing = false
    var closeRequested = false

    fun onWebViewLoadError() = record("onWebViewLoadError")

    fun exitAd() = record("exitAd")

    fun stopVideoPlayback() = record("stopVideoPlayback")

    override suspend fun closeAd(action: AdClosedAction) = finishWith("closeAd $action closing=$closing closeRequested=$closeRequested")
}
