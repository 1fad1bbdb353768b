/*
 * Reports ad-viewing events in two ways. Offer completions and duration updates are sent as JSON
 * over HTTP through the network controller. Their URLs default to paths under the base URL, and
 * setters can replace them, but an invalid URL is rejected and reported as a client error.
 * Web-traffic and pixel events are passed to the JavaScript engine as script calls whose string
 * arguments are escaped. Calls that don't wait for a result run as coroutines in this class's own
 * scope on the main dispatcher. A completion instead suspends until it can return an EventResult.
 */
package app.analytics.events

import app.ad.module.JSEngine
import app.media.ClientErrorType
import android.webkit.URLUtil
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import java.net.HttpURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Default implementation of the EventController
 */
internal class DefaultEventController(
    private val jsEngine: JSEngine,
    private val distributorId: String,
    private val userId: String,
    private val baseParameters: ParameterCollectorIf,
    private val clientErrorController: ClientErrorControllerIf,
    internal val networkController: NetworkController,
    private val assert: ThreadAssert
) : CoroutineScope, EventController {
    /**
     * Every coroutine launched here is a child of this job, and the context adds the main
     * dispatcher, so launched work runs on the main thread.
     */
    private val job = Job()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    private var completionUrl: String
    internal var sharingUrl: String
    private var durationUpdateUrl: String

    /**
     * These defaults are built once, when the object is constructed, and each one stays until a
     * setter accepts a valid replacement.
     */
    init {
        completionUrl = "${HyprMXProperties.getBaseUrl()}/offer_completion/complete"
        sharingUrl = "${HyprMXProperties.getBaseUrl()}/sharings"
        durationUpdateUrl = "${HyprMXProperties.getBaseUrl()}/viewings"
    }

    override fun setCompletionEndpoint(completionEndpoint: String) {
        // If the URL is invalid, the previous URL stays in use, and the only effect is a client
        // error naming the rejected endpoint.
        if (URLUtil.isValidUrl(completionEndpoint)) {
            completionUrl = completionEndpoint
        } else {
            handleInvalidEndPoint(completionEndpoint)
        }
    }

    override fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) {
        if (URLUtil.isValidUrl(durationUpdateEndpoint)) {
            durationUpdateUrl = durationUpdateEndpoint
        } else {
            handleInvalidEndPoint(durationUpdateEndpoint)
        }
    }

    override fun setSharingEndpoint(sharingEndpoint: String) {
        if (URLUtil.isValidUrl(sharingEndpoint)) {
            sharingUrl = sharingEndpoint
        } else {
            handleInvalidEndPoint(sharingEndpoint)
        }
    }

    override suspend fun sendOfferCompletionRequest(
        uid: String,
        rewardToken: String,
        token: String,
        viewingId: String
    ): EventResult {

        // These generic values are what get reported when no better detail is found. For example,
        // a Success whose response code is not successful leaves them unchanged and gives
        // Failure(0, "Error sending completion request").
        var message = "Error sending completion request"
        var code = 0

        try {
            // The four request fields are added on top of the collected base parameters, and the
            // whole object is sent as the POST body.
            val params = baseParameters.getParameters()
            params.put("uid", uid)
            params.put("reward_token", rewardToken)
            params.put("token", token)
            params.put("viewing_id", viewingId)

            val response = (networkController.postRequest(completionUrl, params.toString()))

            when (response) {
                is NetworkResponse.Success<*> -> {
                    if (response.isResponseCodeSuccessful) {
                        // A 202 still returns Success, but it is also reported as a client error.
                        if (response.code == HttpURLConnection.HTTP_ACCEPTED) {
                            clientErrorController.sendClientError(
                                ClientErrorType.HYPRErrorTypePostOfferQuestionsNotSupported,
                                "202 response from offer completion request.", 5)
                        }
                        return EventResult.Success.INSTANCE
                    }
                }
                is NetworkResponse.Failure -> {
                    message = "Failed to make http request. response: ${response.errorMessage}"
                    code = response.code
                }
            }
        } catch (ex: Exception) {
            // Any exception, whether from collecting parameters or from the request, becomes a
            // Failure with code 0 and the exception's message.
            message = "Error sending completion request: ${ex.message}"
        }

        // Every path that does not return Success logs its message and ends here.
        HyprMXLog.d(message)
        return EventResult.Failure(code, message)
    }

    override fun handleInvalidEndPoint(endpoint: String) {
        clientErrorController.sendClientError(
            ClientErrorType.HYPRErrorInvalidEndpoint,
            "Invalid Endpoint: $endpoint", 4
        )
    }

    /**
     * Sends a tracking event to the 'javascript' using the HYPREventController.
     *
     * @param url       The provided url to track the impression against.
     * @param viewingId The id of the current viewing session.
     */
    override fun sendTrackWebViewImpression(url: String, viewingId: String) {
        // Both arguments are escaped so that they stay inside the single-quoted literals of the
        // script, whatever quotes or line breaks they contain.
        launch {
            val sendEventRequestScript =
                "HYPREventController.sendWebTrafficVisitEvent('${url.escapeForJs()}', '${viewingId.escapeForJs()}')"
            jsEngine.evaluate(sendEventRequestScript)
        }
    }

    /**
     * @see EventController.sendDurationUpdateTracking
     */
    override fun sendDurationUpdateTracking(token: String, viewingId: String, duration: String) {
        // This method must be called on the main thread, and the assertion checks that it is.
        assert.runningOnMainThread()
        val json = JSONObject()
        try {
            json.put("duration", duration)
            json.put("distributorid", distributorId)
            json.put("uid", userId)
            json.put("token", token)

            // The PUT is launched without waiting, and its response is ignored. The viewing id is
            // added as a final path segment, so viewing "abc" goes to ".../viewings/abc".
            launch {
                networkController.putRequest("$durationUpdateUrl/$viewingId", json.toString())
            }
        } catch (ex: JSONException) {
            // A JSON error while building the body is treated as a case that should not happen,
            // not as one that gets logged.
            assert.shouldNeverBeCalled(ex.message)
        } catch (ex: IllegalArgumentException) {
            HyprMXLog.e("Error sending duration updates: ${ex.message}")
        }
    }

    override fun sendWebTrafficTimeSpentWithData(url: String, data: JSONObject) {
        launch {
            // The data is turned into JSON text and then escaped, so the script receives it as a
            // quoted string rather than as an object literal.
            val sendEventRequestScript =
                "HYPREventController.sendWebTrafficTimeSpent('${url.escapeForJs()}', '${data.toString().escapeForJs()}')"
            jsEngine.evaluate(sendEventRequestScript)
        }
    }

    override fun sendPixelTrackingEvents(imageTagsToFire: String) {
        // The image tags go to the script as one escaped string, and this call does not wait for
        // the evaluation to finish.
        launch {
            val sendEventRequestScript =
                "HYPREventController.sendPixelTrackingEvents('${imageTagsToFire.escapeForJs()}')"
            jsEngine.evaluate(sendEventRequestScript)

        }
    }

    // Escapes a value so it stays inside a single-quoted JavaScript string literal.
    private fun String.escapeForJs(): String =
        replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
            .replace("\u2028", "\\u2028")
            .replace("\u2029", "\\u2029")
}
