/*
 * Groups two JavaScript bridge handlers so that the advertise context and the activities context
 * are registered together whenever an instance is built.
 */
package app.bridge.advertise

import app.jsbridge2.BridgeContextGroup
import app.jsbridge2.OrganicUserResponseClient
import com.evdetia.gameshell.bridge.context.JavascriptContexts
import com.evdetia.gameshell.bridge.context.advertise.applovin.AppLovinAdvertiseContext

class AdvertiseBridgeContexts : BridgeContextGroup() {
    init {
        register(JavascriptContexts.Advertise, AppLovinAdvertiseContext())
        register(JavascriptContexts.Activities, OrganicUserResponseClient())
    }
}
