/*
 * Answers the context's send request from the Location module over the bus.
 */
package app.jsbridge2.context.geolocation

import app.bridge.response.AdResult
import app.bridge.response.BaseContext
import app.debug.inspect.AdvertiseRequest
import com.evdetia.gameshell.utils.EventUtils

/**
 * The "NetworkGeoLocation" context: answers with the location the Location module holds (bus
 * query "LocationEvents.QueryLocation"; "" until a lookup succeeded).
 */
class NetworkGeoLocationContext : BaseContext() {

    override fun handleSendRequest(request: AdvertiseRequest): AdResult {
        val result = EventUtils.sendEvent("LocationEvents.QueryLocation")
        // No response means no location module is registered, which differs from a module that
        // answers with an empty location.
        if (!result.hasResponse()) {
            return AdResult.error("location unknown: no location module")
        }
        // Only the first response is used when several answer.
        return AdResult.success(result.firstResponse().data())
    }
}
