/*
 * Register it with registerActivityLifecycleCallbacks; it turns per-activity start and stop calls
 * into app-wide foreground and background bus events. It has no locking and relies on lifecycle
 * callbacks arriving on the main thread.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.evdetia.gameshell.utils.EventUtils

/**
 * Counts started activities: "ApplicationEvents.Foreground" {count} when the app comes to the
 * foreground (count is how many times it has, 1 at launch), "ApplicationEvents.Background" when
 * its last activity stops.
 */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0
    private var foregroundCount = 0

    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the old count, so only the move from 0 to 1 fires; e.g. launch
        // sends count 1, and returning after a background spell sends 2. On a switch between
        // activities, Android starts the new one before stopping the old, so the count never
        // reaches 0.
        if (startedActivities++ == 0) {
            foregroundCount++
            EventUtils.sendEvent("ApplicationEvents.Foreground", hashMapOf("count" to foregroundCount))
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going below zero when a stop arrives without a matching
        // start, such as for an activity started before registration.
        if (startedActivities > 0 && --startedActivities == 0) {
            EventUtils.sendEvent("ApplicationEvents.Background")
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
