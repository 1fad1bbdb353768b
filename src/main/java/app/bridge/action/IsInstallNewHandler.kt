/*
 * Answers "isInstallNew" by passing the value of AppLaunchState.isInstallNew() straight back as a
 * success result.
 */
package app.bridge.action

import app.bridge.response.AdResult
import app.util.AppLaunchState

class IsInstallNewHandler : ActionRequestHandler("isInstallNew") {
    override fun dispatchAction(parameters: String): AdResult {
        return AdResult.success(AppLaunchState.isInstallNew())
    }
}
