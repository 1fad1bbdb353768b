/*
 * Performs one GET of url through the controller's networkController. A successful response with a
 * successful code has its body stored as the controller's omSdkJs. Any other result logs the url
 * and leaves omSdkJs unchanged.
 */
package app.ad.om

import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Downloads the OM SDK js library and stores it on the controller.
 */
internal class FetchOmSdkJsCoroutine(
    private val controller: DefaultOpenMeasurementController,
    private val url: String,
) {
    suspend fun fetch() {
        val response = controller.networkController.getRequest(url)
        if (response is NetworkResponse.Success<*> && response.isResponseCodeSuccessful()) {
            controller.omSdkJs = response.value as String
        } else {
            HyprMXLog.e("Error with network call to fetch OM SDK js library. $url")
        }
    }
}
