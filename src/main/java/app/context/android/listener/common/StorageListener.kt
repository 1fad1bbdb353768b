/*
 * Routes setItem and getItem by invoke name to PreferenceStore under a fixed key prefix. Any other
 * name goes to unhandledResult.
 */
package app.context.android.listener.common

import app.bridge.action.BaseResultHandler
import app.bridge.response.AdResult
import app.debug.inspect.AdvertiseRequest
import app.util.prefs.PreferenceStore
import com.alibaba.fastjson.JSON

/**
 * Actions "setItem" {key, value} and "getItem" {key}: page values kept in the app's preferences,
 * so they outlive the process ("" when nothing is stored).
 */
class StorageListener : BaseResultHandler() {
    override fun handleRequest(request: AdvertiseRequest): AdResult {
        return when (request.invokeName) {
            "setItem" -> {
                val json = JSON.parseObject(request.parameters) ?: return AdResult.fail("no key")
                val key = json.getString("key") ?: return AdResult.fail("no key")
                // A missing value is stored as "", so it reads back the same as a key that was
                // never set.
                PreferenceStore.putString(KEY_PREFIX + key, json.getString("value") ?: "")
                AdResult.success(true)
            }

            "getItem" -> {
                val key = JSON.parseObject(request.parameters)?.getString("key")
                    ?: return AdResult.fail("no key")
                AdResult.success(PreferenceStore.getString(KEY_PREFIX + key, ""))
            }

            else -> unhandledResult()
        }
    }

    companion object {
        /**
         * Keeps page keys apart from other entries in the store: the key score is kept as
         * page.storage.score.
         */
        private const val KEY_PREFIX = "page.storage."
    }
}
