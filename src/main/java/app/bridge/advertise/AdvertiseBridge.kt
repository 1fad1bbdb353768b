/*
 * A bridge whose JS client is a fresh AdvertiseBridgeContexts, set once at construction.
 */
package app.bridge.advertise

import app.jsbridge2.BaseBridge

/**
 * The `_ab_` bridge of the game page: the default contexts plus Advertise and Activities.
 */
class AdvertiseBridge : BaseBridge() {
    init {
        setJsClient(AdvertiseBridgeContexts())
    }
}
