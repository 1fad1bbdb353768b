/*
 * Answers getAgentId with the cached agent ID and logs it, turning any exception from the lookup
 * into an error result.
 */
package app.bridge.action

import android.util.Log
import app.bridge.response.AdResult
import app.util.UserUtils

class GetAgentId : ActionRequestHandler("getAgentId") {
    companion object {
        private val TAG = GetAgentId::class.java.simpleName
    }

    override fun dispatchAction(parameters: String): AdResult {
        return try {
            val agentId: String? = UserUtils.getCachedAgentId()
            Log.i(TAG, "getAgentId: current agent id => [${agentId}]")
            // A null ID is still reported as success, not as an error.
            AdResult.success(agentId)
        } catch (e: Exception) {
            AdResult.error(e.message ?: "get agent id fail!")
        }
    }
}
