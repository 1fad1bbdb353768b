/*
 * Answers getDeviceId with the ID from DeviceUtils; the parameters are ignored.
 */
package app.bridge.action

import app.bridge.response.AdResult
import com.evdetia.gameshell.utils.DeviceUtils

class GetDeviceIdAction : ActionRequestHandler("getDeviceId") {
    override fun dispatchAction(parameters: String): AdResult {
        return AdResult.success(DeviceUtils.getDeviceId())
    }
}
