/*
 * Answers "setClipboard" by copying the "content" field of a JSON payload to the system clipboard
 * as plain text. Problems with the input produce error(), while unexpected exceptions produce
 * fail().
 */
package app.bridge.action

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSON

class SetClipboard : ActionRequestHandler("setClipboard") {
    override fun dispatchAction(parameters: String): AdResult {
        return try {
            // The checks run in order: empty payload, unparseable JSON, empty content, then a
            // missing activity. Each one returns error() before the clipboard is touched.
            if (parameters.isEmpty()) {
                return AdResult.error("empty context!")
            }
            val json = JSON.parseObject(parameters)
                    ?: return AdResult.error("parse params fail! param=>[$parameters]")

            val content = json.getString("content")
            if (content.isEmpty()) return AdResult.error("invalid content param! param=>[$parameters]")

            val activity = activity ?: return AdResult.error("activity cannot be null")

            val clipboardService = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip label is always "text"; only the content string comes from the caller.
            val clipData = ClipData.newPlainText("text", content)
            clipboardService.setPrimaryClip(clipData)
            AdResult.success(true)
        } catch (e: Exception) {
            Log.e(TAG, "setClipboard: ", e)
            AdResult.fail(e.message ?: "set clipboard error!")
        }
    }

    companion object {
        private val TAG = SetClipboard::class.java.simpleName
    }
}
