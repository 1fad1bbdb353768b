/*
 * Supplies the ad bridge as the platform's JavaScript bridge through PlatformConfig's provider
 * interface, from one shared provider object.
 */
package com.evdetia.gameshell

import app.bridge.advertise.AdvertiseBridge
import app.jsbridge2.JsBridge
import app.platform.PlatformConfig

object JsBridgeProvider : PlatformConfig.Provider<JsBridge> {
    /**
     * Every call builds a new AdvertiseBridge; never returns null.
     */
    override fun create(): JsBridge? = AdvertiseBridge()
}
