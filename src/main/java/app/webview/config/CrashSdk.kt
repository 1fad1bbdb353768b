/*
 * On each scene init, installs a default uncaught-exception handler that logs the crash and then
 * passes it to the handler it replaced.
 */
package app.webview.config

import android.util.Log
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

/**
 * SDK module "Crash": logs every uncaught exception, then hands it to the handler that was set
 * before.
 */
class CrashSdk : SdkModule("Crash") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult? {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // Skipping when a CrashHandler is already installed keeps repeated inits from stacking
        // handlers and logging each crash twice.
        if (previous !is CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previous))
        }
        return SdkResult.success()
    }

    private class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        override fun uncaughtException(thread: Thread, e: Throwable) {
            Log.e(TAG, "uncaughtException: crash in thread [${thread.name}]", e)
            // When there was no earlier handler, the crash is only logged.
            previous?.uncaughtException(thread, e)
        }
    }

    companion object {
        private const val TAG = "CrashSdk"
    }
}
