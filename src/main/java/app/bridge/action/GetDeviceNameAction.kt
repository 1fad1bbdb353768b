/*
 * Answers getDeviceName with brand and model joined by one space; for example, brand "acme" and
 * model "X1" give "acme X1".
 */
package app.bridge.action

import android.os.Build
import app.bridge.response.AdResult

class GetDeviceNameAction : ActionRequestHandler("getDeviceName") {
    override fun dispatchAction(parameters: String): AdResult {
        val brand = Build.BRAND
        val model = Build.MODEL
        return AdResult.success("$brand $model")
    }
}
