/*
 * Has a single call, stopMonitoring, which ends the pushing.
 */
package app.webstorage

/**
 * Pushes changes of the app's shared preferences to the SDK's script until told to stop.
 */
interface PreferenceController {
    fun stopMonitoring()
}
