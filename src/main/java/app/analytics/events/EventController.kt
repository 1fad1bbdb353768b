/*
 * Covers the outgoing side of SDK analytics. Three setters take endpoints. The suspend
 * offer-completion call returns an EventResult. The remaining sends return nothing, so callers get
 * no outcome from them.
 */
package app.analytics.events

import org.json.JSONObject

/**
 * Sends the SDK's events: offer completion, duration updates, impressions, time spent and pixels.
 */
interface EventController {
    fun setCompletionEndpoint(completionEndpoint: String)

    fun setDurationUpdateEndpoint(durationUpdateEndpoint: String)

    fun setSharingEndpoint(sharingEndpoint: String)

    suspend fun sendOfferCompletionRequest(uid: String, rewardToken: String, token: String, viewingId: String): EventResult

    fun handleInvalidEndPoint(endpoint: String)

    fun sendTrackWebViewImpression(url: String, viewingId: String)

    fun sendDurationUpdateTracking(token: String, viewingId: String, duration: String)

    fun sendWebTrafficTimeSpentWithData(url: String, data: JSONObject)

    fun sendPixelTrackingEvents(imageTagsToFire: String)
}
