/*
 * Answers "getSystemVersion" with the device's Android release string from Build.VERSION.RELEASE.
 */
package app.bridge.action

import android.os.Build
import app.bridge.response.AdResult

class SystemVersionHandler : ActionRequestHandler("getSystemVersion") {
    override fun dispatchAction(parameters: String): AdResult {
        return AdResult.success(Build.VERSION.RELEASE)
    }
}
