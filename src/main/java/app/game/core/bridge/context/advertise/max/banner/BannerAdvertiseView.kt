/*
 * Adapts the MAX banner listener to the app's banner dispatcher: each callback maps to one
 * BannerAdEvent sent through sendEventToListener with a parameter map. Loaded, displayed, hidden
 * and clicked send only the type, while the two failures add errorType and the MAX error code.
 * Expand and collapse send nothing.
 */
package app.game.core.bridge.context.advertise.max.banner

import app.ads.banner.mapping.BannerEventDispatcher
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

/**
 * Turns MAX banner view callbacks into BannerAdEvents. Every event carries "type".
 */
class BannerAdvertiseView(private val type: String) : BannerEventDispatcher(), MaxAdViewAdListener {

    private fun send(event: BannerAdEvent, vararg extra: Pair<String, Any?>) {
        // The spread puts type first and the extras after it, so an extra keyed "type" would
        // replace it; null values such as a missing error code stay in the map.
        sendEventToListener(event, hashMapOf("type" to type, *extra))
    }

    override fun onAdLoaded(ad: MaxAd?) {
        send(BannerAdEvent.Loaded)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // Only a load failure carries the ad unit id, under "adid".
        send(BannerAdEvent.Error, "errorType" to "loadFailed", "errorCode" to error?.code, "adid" to adUnitId)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        send(BannerAdEvent.Display)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        send(BannerAdEvent.Error, "errorType" to "displayFailed", "errorCode" to error?.code)
    }

    override fun onAdHidden(ad: MaxAd?) {
        send(BannerAdEvent.Close)
    }

    override fun onAdClicked(ad: MaxAd?) {
        send(BannerAdEvent.Clicked)
    }

    override fun onAdExpanded(ad: MaxAd?) {}

    override fun onAdCollapsed(ad: MaxAd?) {}
}
