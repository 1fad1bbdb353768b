/*
 * The events a banner ad reports over its lifetime, by name.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

enum class BannerAdEvent {
    Display, Clicked, Loaded, Error, Close
}
