/*
 * Handles "increaseClientLaunchCount" by bumping the launch counter in AppLaunchState, and always
 * reports success.
 */
package app.bridge.action

import app.bridge.response.AdResult
import app.util.AppLaunchState

class ClientLaunchCountHandler : ActionRequestHandler("increaseClientLaunchCount") {
    override fun dispatchAction(parameters: String): AdResult {
        AppLaunchState.increaseLaunchCount()
        return AdResult.success(true)
    }
}
