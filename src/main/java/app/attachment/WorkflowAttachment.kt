/*
 * Starts the application's startup workflow when attached to the game screen. It builds the
 * workflow from the application settings, binds it to the activity, runs it with an empty JSON
 * object and reports the start. Each outcome sends its own report event, and attach returns true
 * only when the workflow executed without throwing.
 */
package app.attachment

import android.util.Log
import app.config.GameShellApplication
import app.report2.ReportBuilder
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.activity.GameShellActivity
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * Runs the application's startup workflow in the game screen once the other attachments are in
 * place (it is the last one attached).
 */
class WorkflowAttachment : Attachment() {
    override fun attach(): Boolean {
        val activity = this.activity as? GameShellActivity
        if (activity == null) {
            Log.e(TAG, "attach: the workflow runs only in the game screen!")
            return false
        }
        try {
            val application = GameShellApplication.getInstance()
            val workflow = application.prepareWorkflow(application.getSettings())
            // No workflow for these settings is reported and fails the attach; no other workflow
            // is tried.
            if (workflow == null) {
                Log.e(TAG, "attach: no workflow for the settings!")
                ReportBuilder.sendEvent(ReportEvents.ActivityNoWorkflow)
                return false
            }
            workflow.attachActivity(activity)
            // The activity is attached before execute, so the workflow starts with its screen
            // already bound.
            workflow.execute(JSONObject())
            ReportBuilder.sendEvent(ReportEvents.ActivityExecuteMain)
            return true
        } catch (e: Exception) {
            // Any exception from preparing, attaching or executing is logged and reported with its
            // message, or with toString() when the message is null.
            Log.e(TAG, "attach: workflow error!", e)
            ReportBuilder.sendEvent(
                ReportEvents.ActivityWorkflowException,
                hashMapOf("error" to (e.message ?: e.toString()))
            )
        }
        return false
    }

    companion object {
        private const val TAG = "WorkflowAttachment"
    }
}
