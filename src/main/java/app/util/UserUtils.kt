/*
 * Supplies a per-install agent ID: a random UUID without dashes, kept in preferences and cached in
 * memory after the first successful read.
 */
package app.util

import android.util.Log
import app.util.prefs.PreferenceStore
import java.util.UUID

object UserUtils {
    private const val TAG = "UserUtils"
    private const val AgentId = "User.AgentId"
    // 返回系统中存储的代理ID，若没有，则随机生成一个
    private var cachedAgentId: String = ""
    fun getCachedAgentId(): String {
        synchronized(cachedAgentId) {
            // An empty result from loadOrCreateAgentId leaves the cache empty, so the next call
            // tries again.
            if (cachedAgentId.isEmpty()){
                cachedAgentId = loadOrCreateAgentId()
            }
            return cachedAgentId
        }
    }

    // uuid 去掉导号-
    private fun generateUuid(): String {
        // Removing the four dashes leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "")
    }

    private  fun loadOrCreateAgentId(): String {
        try {
            val agentId = PreferenceStore.getString(AgentId)
            if (agentId.isNotEmpty()) {
                Log.i(TAG, "getAgentId: exist agentId=>[$agentId]")
                return agentId
            }

            val newId: String = generateUuid()
            PreferenceStore.putString(AgentId, newId)
            // Reading the value back confirms it was stored; if it was not, the method falls
            // through and returns an empty string rather than an ID that would change on the next
            // launch.
            if (newId == PreferenceStore.getString(AgentId)) {
                Log.i(TAG, "getAgentId: new agentId=>[$newId]")
                return newId
            }
        } catch (ex: Exception) {
            Log.e(TAG, "getAgentId: get agent id fail!", ex)
        }
        Log.e(TAG, "getAgentId: no agent id!")
        return ""
    }

}
