/*
 * Turns AppLovin MAX rewarded-ad callbacks into VideoAdEvent notifications through the inherited
 * VideoAdListenerHelper. Every callback logs its name with videoType. Each callback that sends an
 * event goes through the overridden sendEvent, which adds a "type" entry holding videoType to
 * whatever extra map the callback built. The start and completion callbacks only log, and the
 * reward is signalled by onUserRewarded.
 */
package app.ads.rewarded

import android.util.Log
import app.ads.video.mapping.VideoAdListenerHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

class AppLovinVideoAdHelper(private val videoType: String) : VideoAdListenerHelper(), MaxRewardedAdListener {
    companion object {
        private val TAG = AppLovinVideoAdHelper::class.java.simpleName
    }

    /**
     * Starts a new map with "type" set to videoType, then copies extra over it, so a "type" key in
     * extra would replace it. A null extra yields only {type}, and extra {adid: "x"} yields {type:
     * videoType, adid: "x"}.
     */
    private fun mergeParams(extra: HashMap<String, Any?>? = null): HashMap<String, Any?> =
        hashMapOf<String, Any?>("type" to this.videoType).also { sumMap ->
            extra?.also { sumMap.putAll(it) }
        }

    /**
     * This overrides the inherited sendEvent, so every event sent through this helper carries the
     * merged params.
     */
    override fun sendEvent(event: VideoAdEvent, extra: HashMap<String, Any?>?) {
        super.sendEvent(event, mergeParams(extra))
    }

    override fun release() {
        sendEvent(VideoAdEvent.Requested)
    }

    override fun onAdClicked(ad: MaxAd?) {
        Log.d(TAG, "onAdClicked: videoType=>[$videoType]")
        sendEvent(VideoAdEvent.Clicked)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        Log.d(TAG, "onAdDisplayFailed: videoType=>[$videoType]")
        // errorCode is null when error is null, and no ad unit id is attached.
        sendEvent(
            VideoAdEvent.Error,
            hashMapOf<String, Any?>("errorType" to "loadFailed", "errorCode" to error?.code)
        )
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        Log.d(TAG, "onAdDisplayed: videoType=>[$videoType]")
        sendEvent(VideoAdEvent.Displayed)
    }

    override fun onAdHidden(ad: MaxAd?) {
        Log.d(TAG, "onAdHidden: videoType=>[$videoType]")
        sendEvent(VideoAdEvent.Closed)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        Log.d(TAG, "onAdLoadFailed: videoType=>[$videoType]")
        // This also reports the ad unit id under "adid". Both values may be null because the
        // callback parameters are nullable.
        sendEvent(
            VideoAdEvent.Error,
            hashMapOf<String, Any?>(
                "errorType" to "loadFailed",
                "errorCode" to error?.code,
                "adid" to adUnitId
            )
        )
    }

    override fun onAdLoaded(ad: MaxAd?) {
        Log.d(TAG, "onAdLoaded: videoType=>[$videoType]")
        sendEvent(VideoAdEvent.Loaded)
    }

    override fun onRewardedVideoCompleted(ad: MaxAd?) {
        Log.d(TAG, "onRewardedVideoCompleted: videoType=>[$videoType]")
    }

    override fun onRewardedVideoStarted(ad: MaxAd?) {
        Log.d(TAG, "onRewardedVideoStarted: videoType=>[$videoType]")
    }

    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
        Log.d(TAG, "onUserRewarded: videoType=>[$videoType]")
        // The MaxReward is not forwarded, so listeners receive only the "type" entry.
        sendEvent(VideoAdEvent.Reward)
    }
}
