/*
 * Hands the application instance to PreferenceStore.init, which must run before preference reads
 * return stored values.
 */
package app.util

import app.config.GameShellApplication
import app.util.prefs.PreferenceStore

/** Start-up services that the rest of the app reads from: the preference store. */
object StartupHelper {
    fun init() {
        PreferenceStore.init(GameShellApplication.Instance)
    }
}
