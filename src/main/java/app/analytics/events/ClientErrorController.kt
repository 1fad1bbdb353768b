/*
 * Handles each client error in two steps: it logs the error at once, then posts it from a
 * coroutine on the given scope, so sendClientError returns without waiting for the network. The
 * body is the platform parameters plus the error's type name, description and severity.
 */
package app.analytics.events

import app.ad.module.CloseableJSEngine
import app.media.ClientErrorType
import app.parameters.PlatformData
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Logs each client error and posts it, with the platform's parameters, to the SDK server's
 * `<base URL>/client_errors`.
 */
class ClientErrorController(
    private val platformData: PlatformData,
    jsEngine: CloseableJSEngine,
    private val networkController: NetworkController,
    private val threadAssert: ThreadAssert,
    private val scope: CoroutineScope
) : ClientErrorControllerIf {

    override fun sendClientError(type: ClientErrorType, message: String, severity: Int) {
        HyprMXLog.e("Client error $type ($severity): $message")
        // The post runs only while the scope is active; once the scope is cancelled, errors not
        // yet sent are dropped.
        scope.launch {
            // The chained put calls work because JSONObject.put returns the same object, so body
            // is the parameters object itself.
            val body = platformData.getParameters()
                .put("error_type", type.name)
                .put("error_description", message)
                .put("error_severity", severity)
            networkController.postRequest("${HyprMXProperties.getBaseUrl()}/client_errors", body.toString())
        }
    }
}
