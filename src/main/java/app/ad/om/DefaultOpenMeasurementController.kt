package app.ad.om

import com.hyprmx.android.sdk.network.NetworkController

/**
 * Keeps what Open Measurement needs as the SDK's initialisation gives it: the OM SDK's script
 * (downloaded), the partner name and the API version.
 */
class DefaultOpenMeasurementController(val networkController: NetworkController) {
    var omSdkJs: String? = null
    var omPartnerName: String? = null
    var omApiVersion: String? = null

    suspend fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {
        this.omPartnerName = omPartnerName
        this.omApiVersion = omApiVersion
        FetchOmSdkJsCoroutine(this, omSdkUrl).fetch()
    }
}
