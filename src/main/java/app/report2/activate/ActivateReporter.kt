/*
 * Checks install age on each start call and fires at most one callback: day 1 for next-day, day 7
 * for weekly, any other day nothing; flags stored under the reporter's key stop repeats across
 * runs.
 */
package app.report2.activate

import app.util.InstallTimer
import app.util.prefs.PreferenceStore

/**
 * Tells the listener, once each per key, when the app runs on the day after install (next-day
 * activate) and on the seventh day after install (weekly activate).
 */
class ActivateReporter(private val key: String) {

    interface Listener {
        fun onWeeklyActivate()
        fun onNextDayActivate()
    }

    fun start(listener: Listener) {
        when (InstallTimer().daysSinceInstall()) {
            1L -> if (markOnce("$key.NextDayActivate")) listener.onNextDayActivate()
            7L -> if (markOnce("$key.WeeklyActivate")) listener.onWeeklyActivate()
        }
    }

    /**
     * True the first time for [flagKey]; the flag is stored so later runs return false.
     */
    private fun markOnce(flagKey: String): Boolean {
        // Any non-empty stored value counts as already reported, and the flag is written before
        // the listener runs.
        if (PreferenceStore.getString(flagKey).isNotEmpty()) {
            return false
        }
        PreferenceStore.putString(flagKey, "1")
        return true
    }
}
