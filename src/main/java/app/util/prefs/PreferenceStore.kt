/*
 * Wraps one private SharedPreferences file behind null-safe getters and setters, whose defaults
 * apply whenever the file is unset or lacks the key.
 */
package app.util.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's persistent key/value store (one SharedPreferences file). [init] runs at start-up
 * through StartupHelper; reads before it give the defaults and writes are dropped.
 */
object PreferenceStore {
    const val FILE_NAME = "game_shell_prefs"

    /**
     * Returns the object itself, for callers that expect an instance.
     */
    val instance: PreferenceStore get() = this

    private var prefs: SharedPreferences? = null

    fun init(context: Context) {
        // Taking applicationContext keeps the store from holding on to an Activity.
        prefs = context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    fun getString(key: String, def: String = ""): String = prefs?.getString(key, def) ?: def

    fun putString(key: String, value: String) {
        prefs?.edit()?.putString(key, value)?.apply()
    }

    fun getLong(key: String, def: Long = 0): Long = prefs?.getLong(key, def) ?: def

    fun putLong(key: String, value: Long) {
        prefs?.edit()?.putLong(key, value)?.apply()
    }
}
