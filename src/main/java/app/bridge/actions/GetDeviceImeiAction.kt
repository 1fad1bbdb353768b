/*
 * Answers getDeviceIMEI by replying through the responder with the IMEI from DeviceUtils.
 */
package app.bridge.actions

import com.evdetia.gameshell.utils.DeviceUtils
import app.debug.inspect.AdvertiseRequest

class GetDeviceImeiAction: NamedAction("getDeviceIMEI") {
    override fun handleRequest(request: AdvertiseRequest): Boolean {
        val response = DeviceUtils.getImei()
        replyResult(request, response)
        // Returns true even when no reply could be delivered.
        return true
    }
}
