/*
 * Sends a JSON payload to the controller's sharing URL on a coroutine; each start call launches
 * another independent post that nothing awaits.
 */
package app.analytics.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class SendSharingTrackingJob(
    private val scope: CoroutineScope,
    private val controller: DefaultEventController,
    private val json: JSONObject,
) {
    fun start(){
        scope.launch {
            controller.networkController.postRequest(
                controller.sharingUrl,
                json.toString(),
            )
        }
    }
}
