/*
 * Sends one tracking URL when the handler runs this block in a coroutine. It takes the handler's
 * network controller when it is built, then issues a GET for the URL. A failed response is only
 * logged.
 */
package app.tracking

import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope

/**
 * The block TrackingEventHandler launches to send one tracking URL.
 */
internal class VastTrackingRequest(
    handler: TrackingEventHandler,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * Taken from the handler when this request is built, not when it runs.
     */
    val networkController = handler.networkController

    override suspend fun invoke(scope: CoroutineScope) = makeNetworkRequest(url)
}

internal suspend fun VastTrackingRequest.makeNetworkRequest(url: String) {
    val response = networkController.getRequest(url)
    // A non-success code only writes an error log; nothing is retried here.
    if (!response.isResponseCodeSuccessful) {
        HyprMXLog.e("Error sending vast tracking for url $url")
    }
}
