package app.bridge.action

import android.content.pm.PackageManager
import app.bridge.response.AdResult
import app.debug.inspect.AdvertiseRequest
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException

/**
 * a handler for a single bridge action: requests whose invoke name equals the action name are
 * passed to [dispatchAction] with their parameters, all other requests get the default result.
 */
abstract class ActionRequestHandler(private val actionName: String) : BaseResultHandler() {

    @Throws(
        PackageManager.NameNotFoundException::class,
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * final so subclasses only choose the action name and the work; matching is exact and
     * case-sensitive, and other requests never reach dispatchAction.
     */
    final override fun handleRequest(request: AdvertiseRequest): AdResult {
        return if (request.invokeName == actionName) {
            dispatchAction(request.parameters)
        } else {
            unhandledResult()
        }
    }

    @Throws(
        PackageManager.NameNotFoundException::class,
        GooglePlayServicesNotAvailableException::class,
        GooglePlayServicesRepairableException::class,
        IOException::class
    )
    /**
     * receives the raw parameters string; any declared exception propagates out of handleRequest to its
     * caller.
     */
    abstract fun dispatchAction(parameters: String): AdResult

}
