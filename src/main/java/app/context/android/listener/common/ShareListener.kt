/*
 * Handles the share action by sending the content as plain text through a system chooser started
 * from the attached activity.
 */
package app.context.android.listener.common

import android.content.Intent
import app.bridge.action.ActionRequestHandler
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSON

/**
 * Action "share" {content, title}: offers the text to the apps that take shared text.
 */
class ShareListener : ActionRequestHandler("share") {
    override fun dispatchAction(parameters: String): AdResult {
        val json = JSON.parseObject(parameters) ?: return AdResult.fail("no content")
        // A missing JSON object and missing content give the same fail result, and both are
        // checked before the activity.
        val content = json.getString("content") ?: return AdResult.fail("no content")
        val currentActivity = activity ?: return AdResult.error("invalid activity")
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, content)
        // The chooser title is passed as given, and is null when the page sends none.
        currentActivity.startActivity(Intent.createChooser(intent, json.getString("title")))
        return AdResult.success(true)
    }
}
