/*
 * Answers getAdvertisingIdInfo with the device advertising ID from Play services, ignoring the
 * parameters.
 */
package app.bridge.action

import app.bridge.response.AdResult
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class GetAdvertisingIdAction : ActionRequestHandler("getAdvertisingIdInfo") {

    override fun dispatchAction(parameters: String): AdResult {
        val adInfo: AdvertisingIdClient.Info =
            AdvertisingIdClient.getAdvertisingIdInfo(activity)
        val id = adInfo.id
        return AdResult.success(id)
    }
}
