/*
 * Serves both "log" and "canLog" itself by matching request.invokeName, instead of binding to a
 * single action name; any other name gets notSupported(). Log output is gated by the canLog flag,
 * which "canLog" reports back to the caller.
 */
package app.bridge.action

import android.util.Log
import app.bridge.response.AdResult
import app.debug.inspect.AdvertiseRequest
import com.alibaba.fastjson.JSON

class LogHandler : BaseResultHandler() {
    /**是否能够显示日志**/
    private var canLog = false

    override fun handleRequest(request: AdvertiseRequest): AdResult {
        val invokeName = request.invokeName
        return when (invokeName) {
            "log" -> {
                writeLog(request.parameters)
            }
            "canLog" -> {
                /**获取是否能够日志**/
                AdResult.success(canLog)
            }
            else -> {
                notSupported()
            }
        }
    }

    private fun writeLog(logContent: String): AdResult {
        try {
            //有需要再输
            if (canLog) {
                // Expects a JSON object with a "content" string field; a malformed payload is
                // caught and logged as an error.
                val logMessage = JSON.parseObject(logContent)
                Log.i(TAG, logMessage.getString("content"))
            }
        } catch (e: Exception) {
            Log.e(TAG, "logContent: error logContent=>[$logContent]", e)
        }
        // Success is returned whether or not logging was enabled and whether or not the payload
        // parsed.
        return AdResult.success(true)
    }

    companion object {
        private val TAG = Log::class.java.simpleName
    }
}
