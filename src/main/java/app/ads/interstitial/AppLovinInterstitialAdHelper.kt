/*
 * Adapts a MAX interstitial listener to AdHelper. Each callback becomes one dispatchEvent call, so
 * the helper's reporting and listener removal apply to it. Loaded, Error from a load or a display,
 * and Closed end every current listener's registration. Displayed and Clicked leave the listeners
 * registered.
 */
package app.ads.interstitial

import app.ads.interstitial.mapping.AdHelper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

/**
 * Turns MAX interstitial callbacks into InterstitialAdEvents. Every event carries "type".
 */
class AppLovinInterstitialAdHelper(private val type: String) : AdHelper(), MaxAdListener {

    private fun send(event: InterstitialAdEvent, vararg extra: Pair<String, Any?>) {
        // The extras are spread after "type", so a payload is "type" plus any extras; e.g.
        // send(Loaded) yields a map with only "type".
        dispatchEvent(event, hashMapOf("type" to type, *extra))
    }

    override fun onAdLoaded(ad: MaxAd?) {
        send(InterstitialAdEvent.Loaded)
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        // Load failures also carry the ad unit id while display failures do not; errorCode is null
        // when MAX passes no error.
        send(InterstitialAdEvent.Error, "errorType" to "loadFailed", "errorCode" to error?.code, "adid" to adUnitId)
    }

    override fun onAdDisplayed(ad: MaxAd?) {
        send(InterstitialAdEvent.Displayed)
    }

    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
        send(InterstitialAdEvent.Error, "errorType" to "displayFailed", "errorCode" to error?.code)
    }

    override fun onAdHidden(ad: MaxAd?) {
        send(InterstitialAdEvent.Closed)
    }

    override fun onAdClicked(ad: MaxAd?) {
        send(InterstitialAdEvent.Clicked)
    }
}
