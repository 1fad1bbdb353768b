/*
 * Swaps the running HyprMXController for a new one loaded either with downloaded JavaScript or, on
 * rollback, with a null bundle. updateJavascript fetches the code through requestNewJavascript
 * under one overall time limit, then onUpdateJavascript installs it. Both install paths build a
 * temporary controller from the current controller's dependencies and load code into it. Only a
 * successful load calls HyprMXController.replace; a failed load destroys the temporary controller,
 * so the current one stays in use. Callers must take the new controller from UpdateResult.Success.
 */
package app.initialization

import app.ad.module.HyprMXController
import app.ad.module.DefaultStorageHelper
import app.ad.module.StorageHelper
import app.media.ClientErrorType
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.network.ConnectionConfiguration
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.withTimeout

/**
 * Controller that is used to replace a [HyprMXController] with an upgraded javascript bundle
 * @param networkController Controller used to perform network requests
 * @param storageHelper StorageHelper used to delete shared javascript
 * @param errorCaptureController Error capture controller that reports client errors
 */
class UpdateController(
    val networkController: NetworkController,
    private val storageHelper: StorageHelper,
    private val errorCaptureController: ClientErrorControllerIf
): UpdateControllerIf {
    /**
     * Called to retrieve an upgrade to the current javascript used.
     * @param url Url of the new javascript to download
     * @param currentHyprMXController Controller that will be replaced with the upgraded javascript
     * @param timeout Maximum time operation is allowed to take in seconds
     * @param consentStatus Current user consent status
     * @return UpdateResult dictating whether the javascript upgrade was successful
     */
    override suspend fun updateJavascript(
        url: String,
        currentHyprMXController: HyprMXController,
        consentStatus: ConsentStatus,
        timeout: Long
    ): UpdateResult {
        return try {
            // The timeout arrives in seconds and is converted to milliseconds, so a timeout of 10
            // limits the whole download and install to 10000 ms.
            withTimeout(timeout * 1000) {
                // The same millisecond value also becomes the connect timeout, so the connection
                // alone can use up the entire overall budget.
                val jsDownloadResult = requestNewJavascript(url, timeout * 1000)
                // Any non-success download result maps to the plain Failure, which callers can
                // tell apart from the timeout case.
                if (jsDownloadResult !is JavascriptResponse.Success) {
                    return@withTimeout UpdateResult.Failure.INSTANCE
                }

                // Runs inside withTimeout, so a slow JavaScript load is cancelled by the same
                // limit as the download.
                val updateResult = onUpdateJavascript(
                    jsDownloadResult.newCoreJS,
                    currentHyprMXController,
                    consentStatus
                )

                // Only a Success is passed through, because it carries the controller that
                // replaced the current one. Every other result becomes Failure.INSTANCE.
                if (updateResult is UpdateResult.Success) {
                    return@withTimeout updateResult
                }
                return@withTimeout UpdateResult.Failure.INSTANCE
            }
        } catch (e: Exception) {
            // Every exception maps to FailureWithTimeout. This includes the
            // TimeoutCancellationException that withTimeout throws, and also any error thrown by
            // the download or the load.
            UpdateResult.FailureWithTimeout.INSTANCE
        }
    }

    /**
     * Called to update the current javascript bundle to the product
     * @param newCoreJS The new official javascript to load into the sdk
     * @param currentHyprMXController The current HyprMXController to cut over from
     * @param consentStatus The current consent status
     * @return The result of the update controller based on whether the new javascript was loaded
     * into the sdk successfully
     */
    suspend fun onUpdateJavascript(
        newCoreJS: String,
        currentHyprMXController: HyprMXController,
        consentStatus: ConsentStatus
    ): UpdateResult {
        // The new controller is built from the current controller's context, web view factory and
        // options, with the consent status the caller supplies.
        val tempHyprMXController = HyprMXController(
                currentHyprMXController.dependencies.appContext,
                currentHyprMXController.dependencies.webViewFactory,
                currentHyprMXController.dependencies.options,
                consentStatus)

        val loadResult = tempHyprMXController.loadJavascript(newCoreJS)

        // The current controller is replaced only after the new code has loaded. Until then, the
        // current controller keeps serving.
        return if (loadResult is HyprMXController.LoadResult.LoadSuccess) {
            HyprMXController.replace(tempHyprMXController, currentHyprMXController)
            UpdateResult.Success(tempHyprMXController)
        } else {
            // Destroying the unused temporary controller releases what it created. The current
            // controller is left untouched.
            tempHyprMXController.destroy()
            UpdateResult.Failure.INSTANCE
        }
    }

    /**
     * Called in order to completely roll back any shared javascript that has been used in a prior call
     * @param hyprMXController Controller that will replace any new shared javascript with the base
     * product's shared javascript
     * @param consentStatus The latest user consent status
     * @return The result of the update controller based on whether the user requested correctly and
     * the rollback was successful
     */
    override suspend fun sharedJSRollback(hyprMXController: HyprMXController, consentStatus: ConsentStatus): UpdateResult {
        HyprMXLog.v("Received SDK Rollback Message.")
        // This cast requires storageHelper to be a DefaultStorageHelper; any other implementation
        // throws ClassCastException here, before any rollback work starts.
        val deleteSharedJSFromDisk = (storageHelper as DefaultStorageHelper).shouldDeleteSharedJS()

        if (!deleteSharedJSFromDisk) {
            // no new SDK javascript has been applied yet, so there is nothing to roll back
            errorCaptureController.sendClientError(ClientErrorType.HYPRErrorTypeSDKInternalError, "Rollback requested against base SDK", 3)
            return UpdateResult.Failure.INSTANCE
        }

        val tempHyprMXController = HyprMXController(
                hyprMXController.dependencies.appContext,
                hyprMXController.dependencies.webViewFactory,
                hyprMXController.dependencies.options,
                consentStatus)

        // Loading null rather than downloaded code is what rolls the new controller back to the
        // base bundle.
        val loadResult = tempHyprMXController.loadJavascript(null)

        // Follows the same success and destroy rules as onUpdateJavascript, so a failed rollback
        // leaves the existing controller in place.
        return if (loadResult is HyprMXController.LoadResult.LoadSuccess) {
            HyprMXController.replace(tempHyprMXController, hyprMXController)
            UpdateResult.Success(tempHyprMXController)
        } else {
            tempHyprMXController.destroy()
            UpdateResult.Failure.INSTANCE
        }
    }

    /**
     * Called to retrieve a new javascript bundle
     * @param url Url of the new javascript to download
     * @param timeout Maximum time the request is allowed to take in milliseconds
     * @return [JavascriptResponse] dictating whether the new javascript could be retrieved
     */
    suspend fun requestNewJavascript(
        url: String,
        timeout: Long
    ) : JavascriptResponse {
        // The millisecond timeout is narrowed to Int. Only the connect timeout is set here; the
        // overall limit comes from the caller's withTimeout.
        val networkConnectionConfiguration = ConnectionConfiguration(
                connectTimeout = timeout.toInt(),
        )

        return when (val response = networkController.getRequest(url, networkConnectionConfiguration)) {
            is NetworkResponse.Success -> {
                // A NetworkResponse.Success can still carry an error status code, so the code is
                // checked before the body is used as JavaScript.
                if (response.isResponseCodeSuccessful()) {
                    // The response body is taken as a String and becomes the new core JavaScript.
                    JavascriptResponse.Success(response.value as String)
                } else {
                    JavascriptResponse.Failure("Error upgrading javascript with unsuccessful network response.")
                }
            }
            else -> JavascriptResponse.Failure("Error upgrading javascript with unsuccessful network response.")
        }
    }
}
