package app.tracking

import com.hyprmx.android.sdk.utility.HyprMXLog

internal suspend fun VastTrackingRequest.makeNetworkRequest(url: String) {
    val response = networkController.a(url)
    // Failed responses are only logged; the caller is never told.
    if (!response.isResponseCodeSuccessful) {
        HyprMXLog.e("Error sending vast tracking for url $url")
    }
}
