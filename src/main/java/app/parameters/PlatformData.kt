/*
 * Builds request parameters from the constructor values, the app's package name, a fixed platform
 * name and the build's OS version and model.
 */
package app.parameters

import android.content.Context
import android.os.Build
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import org.json.JSONObject

/**
 * The parameters every SDK request carries: who asks (distributor and user), from which app and
 * device, and with which version of the SDK's core script.
 */
class PlatformData(
    private val context: Context,
    val distributorId: String,
    val userId: String,
    private val threadAssert: ThreadAssert = DefaultThreadAssert()
) : ParameterCollectorIf {
    /** The core script's version, as its initialisation reports it. */
    var mobileJSVersion = 0

    /**
     * Each call makes a fresh object and reads mobileJSVersion then, so the parameters carry 0
     * until the script's version has been stored.
     */
    override suspend fun getParameters(): JSONObject = JSONObject()
        .put("distributorid", distributorId)
        .put("uid", userId)
        .put("bundle_id", context.packageName)
        .put("platform", "android")
        .put("os_version", Build.VERSION.RELEASE)
        .put("device_model", Build.MODEL)
        .put("mobile_js_version", mobileJSVersion)
}
