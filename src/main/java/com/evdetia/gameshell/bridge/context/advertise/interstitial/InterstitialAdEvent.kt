/*
 * The events an interstitial ad reports, from request to close.
 */
package com.evdetia.gameshell.bridge.context.advertise.interstitial

enum class InterstitialAdEvent {
    Requested, Loaded, Error, Displayed, Clicked, Closed
}
