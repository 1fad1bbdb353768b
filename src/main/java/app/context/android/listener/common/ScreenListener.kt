/*
 * Answers getScreenSize from the attached activity's display metrics, or returns an error when
 * none is attached.
 */
package app.context.android.listener.common

import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult

/**
 * Action "getScreenSize": {width, height} in pixels and the density.
 */
class ScreenListener : ActionRequestHandler("getScreenSize") {
    override fun dispatchAction(parameters: String): AdResult {
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        val metrics = currentActivity.resources.displayMetrics
        // Width and height are raw pixels; a page wanting density-independent size divides, so
        // 1080 / 2.75 gives about 393.
        return AdResult.success(
            mapOf("width" to metrics.widthPixels, "height" to metrics.heightPixels, "density" to metrics.density)
        )
    }
}
