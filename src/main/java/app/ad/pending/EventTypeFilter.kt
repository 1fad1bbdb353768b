/*
 * Passes advertise events to the base handler's listeners only when their event type matches the
 * one fixed at construction, and returns false for every other event.
 */
package app.ad.pending

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler

open class EventTypeFilter(
        private val targetAdvertiseEventType: AdvertiseEventsHandler.AdvertiseEventType
): AdvertiseEventsHandler() {
    override fun notifyListeners(advertiseType: AdvertiseType, advertiseEventType: AdvertiseEventType, args: HashMap<String, Any?>): Boolean {
        // For a matching event, the base handler's result is returned unchanged.
        if(advertiseEventType == targetAdvertiseEventType) return super.notifyListeners(advertiseType, advertiseEventType, args)
        return false
    }
}
