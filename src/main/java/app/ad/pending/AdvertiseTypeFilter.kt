/*
 * Passes advertise events on to the registered listeners only when their advertise type equals the
 * one fixed at construction, returning false for every other type.
 */
package app.ad.pending

import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler

class AdvertiseTypeFilter(private val targetAdvertiseType: AdvertiseType): AdvertiseEventsHandler()
{
    override fun notifyListeners(advertiseType: AdvertiseType, advertiseEventType: AdvertiseEventType, args: HashMap<String, Any?>): Boolean {
        if(advertiseType == targetAdvertiseType)
        {
            return super.notifyListeners(advertiseType, advertiseEventType, args)
        }
        return false
    }
}
