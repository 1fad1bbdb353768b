/*
 * Keeps a launch counter in PreferenceStore. Increments are synchronized, so two callers can't
 * both read the same old count.
 */
package app.util

import app.util.prefs.PreferenceStore

/**
 * The client's launch count, kept in the preferences; the page counts a launch through
 * "increaseClientLaunchCount".
 */
object AppLaunchState {
    private const val LAUNCH_COUNT_KEY = "ClientLaunchCount"

    /**
     * Before PreferenceStore.init, reads give 0 and writes are dropped, so this returns 1 every
     * time.
     */
    @Synchronized
    fun increaseLaunchCount(): Long {
        val count = getLaunchCount() + 1
        PreferenceStore.putLong(LAUNCH_COUNT_KEY, count)
        return count
    }

    fun getLaunchCount(): Long = PreferenceStore.getLong(LAUNCH_COUNT_KEY, 0)

    /** True on the first launch after install (at most one launch counted). */
    fun isInstallNew(): Boolean = getLaunchCount() <= 1
}
