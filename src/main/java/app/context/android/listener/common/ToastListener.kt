/*
 * Handles showToast by posting a short toast of the content to the attached activity's UI thread.
 */
package app.context.android.listener.common

import android.widget.Toast
import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSON

/**
 * Action "showToast" {content}: shows the text in a short toast.
 */
class ToastListener : ActionRequestHandler("showToast") {
    override fun dispatchAction(parameters: String): AdResult {
        val content = JSON.parseObject(parameters)?.getString("content") ?: return AdResult.fail("no content")
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        // Posted to the UI thread so the action may be dispatched from any thread. Success is
        // returned before the toast shows.
        currentActivity.runOnUiThread {
            Toast.makeText(currentActivity, content, Toast.LENGTH_SHORT).show()
        }
        return AdResult.success(true)
    }
}
