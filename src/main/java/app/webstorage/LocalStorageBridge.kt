/*
 * Exposes a private SharedPreferences file to JavaScript as a string key-value store. The
 * constructor registers the object on the engine, which must also be a JsBridge. getItem and
 * setItem then read and write string entries.
 */
package app.webstorage

import android.content.Context
import android.content.SharedPreferences
import android.webkit.JavascriptInterface
import app.ad.module.JsBridge
import app.ad.module.CloseableJSEngine

class LocalStorageBridge(
    appContext: Context,
    jsEngine: CloseableJSEngine
) {
    internal val preferences: SharedPreferences by lazy { appContext.getSharedPreferences("hyprmx_prefs_internal", Context.MODE_PRIVATE) }

    init {
        (jsEngine as JsBridge).addInterface(this, "hyprMXLocalStorage")
    }

    @JavascriptInterface
    fun getItem(key: String): String? {
        // "ad_id_opted_out" defaults to "false" when it has not been stored
        return preferences.getString(key, if (key == "ad_id_opted_out") "false" else null)
    }

    @JavascriptInterface
    fun setItem(key: String, value: String) {
        // apply() writes asynchronously, so this returns before the value reaches disk.
        preferences.edit().putString(key, value).apply()
    }
}
