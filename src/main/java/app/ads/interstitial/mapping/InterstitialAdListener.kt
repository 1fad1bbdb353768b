/*
 * Receives one interstitial ad event type and its optional argument map.
 */
package app.ads.interstitial.mapping

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

fun interface InterstitialAdListener {
    fun onEvent(eventType: InterstitialAdEvent, args:HashMap<String, Any?>?)
}
