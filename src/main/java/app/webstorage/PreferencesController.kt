/*
 * Lets JavaScript read values from the app's default SharedPreferences and subscribe to their
 * changes. getSharedValue returns a key's value wrapped in JSON. monitorSharedValue records which
 * JavaScript object should hear about a key. The change listener is registered on a background
 * dispatcher at construction and evaluates a callback script for monitored keys. stopMonitoring
 * clears all subscriptions and unregisters the listener.
 */
package app.webstorage

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.preference.PreferenceManager
import android.webkit.JavascriptInterface
import app.ad.module.JsBridge
import app.ad.module.CloseableJSEngine
import com.hyprmx.android.sdk.assert_.ThreadAssert
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

internal class PreferencesController(
    appContext: Context,
    private val jsEngine: CloseableJSEngine,
    scope: CoroutineScope,
    private val threadAssert: ThreadAssert
) : PreferenceController, SharedPreferences.OnSharedPreferenceChangeListener,
    CoroutineScope {

    private val coroutineScope =
        scope + CoroutineName("PreferencesController")

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Both branches open the default preferences file in private mode; from API 24 the name is
     * resolved explicitly instead of through the older helper.
     */
    internal val preferences: SharedPreferences by lazy {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appContext.getSharedPreferences(
                PreferenceManager.getDefaultSharedPreferencesName(appContext),
                Context.MODE_PRIVATE
            )
        } else {
            PreferenceManager.getDefaultSharedPreferences(appContext)
        }
    }

    /**
     * Maps a preference key to the JavaScript object notified when it changes; monitoring the same
     * key again replaces the earlier listener.
     */
    internal val keysToMonitor: MutableMap<String, String> = ConcurrentHashMap()

    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRSharedDataController")
        launch(Dispatchers.Default) {
            preferences.registerOnSharedPreferenceChangeListener(this@PreferencesController)
        }
    }

    override fun stopMonitoring() {
        keysToMonitor.clear()

        preferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    @JavascriptInterface
    @Throws(JSONException::class)
    fun getSharedValue(key: String): String {
        threadAssert.runningOnBackgroundThread()

        val resultObject = JSONObject()

        val map = preferences.all
        // The stored value's runtime type picks the typed getter. A missing key yields null, and
        // putting null drops the field, so an absent key returns {}.
        val value: Any? = when (map[key]) {
            is Boolean -> preferences.getBoolean(key, false)
            is String -> preferences.getString(key, "")
            is Int -> preferences.getInt(key, 0)
            is Float -> preferences.getFloat(key, 0f)
            is Long -> preferences.getLong(key, 0L)
            else -> null
        }

        resultObject.put("value", value)

        return resultObject.toString()
    }

    @JavascriptInterface
    fun monitorSharedValue(listener: String, key: String) {
        keysToMonitor[key] = listener
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key != null && keysToMonitor.containsKey(key) && sharedPreferences != null) {
            val value = sharedPreferences.all[key]

            val response = JSONObject().apply {
                put("key", key)
                put("value", value)
            }.toString()

            // For listener window.x and key k changed to 5, this runs
            // window.x.onValueChanged({"key":"k","value":5});
            val scriptToExecute = "${keysToMonitor[key]}.onValueChanged($response);"
            launch {
                jsEngine.evaluate(scriptToExecute)
            }
        }
    }
}
