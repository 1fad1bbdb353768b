/*
 * Sets up the shared SDK center for the activity-run scene and reports whether that worked. attach
 * calls initSdkCenter, reports its boolean under a "success" key and returns it. Any exception
 * during setup is logged and turned into false.
 */
package app.attachment

import android.util.Log
import app.config.GameShellApplication
import app.report2.ReportBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.sdk.InitializeScene

class ActivityInitSdkAttachment : Attachment() {
    override fun attach(): Boolean {
        val result = this.initSdkCenter()
        ReportBuilder.report(ReportEvents.ActivityInitSdkCenter, mapOf("success" to result))
        return result
    }

    private fun initSdkCenter(): Boolean {
        try {
            val sdkCenter = GameShellApplication.getInstance().sdkCenter
            // If getParams returns null, both params are skipped, but initialize still runs.
            sdkCenter.getParams()?.apply {
                setParam("Common.Activity", this@ActivityInitSdkAttachment.activity)
                setParam("Common.UiWorker", this@ActivityInitSdkAttachment.activity)
            }

            return sdkCenter.initialize(InitializeScene.ActivityRun)
        } catch (e: Exception) {
            Log.e(TAG, "initSdkCenter: exception=>${e.message}", e)
            return false
        }
    }

    companion object {
        private val TAG = ActivityInitSdkAttachment::class.java.simpleName
    }
}
