/*
 * Answers "getVersion" with whatever VersionInfo.getVersion() returns, wrapped as a success
 * result.
 */
package app.bridge.action

import app.bridge.response.AdResult
import app.context.android.VersionInfo

class VersionHandler : ActionRequestHandler("getVersion") {
    override fun dispatchAction(parameters: String): AdResult {
        return AdResult.success(VersionInfo.getVersion())
    }
}
