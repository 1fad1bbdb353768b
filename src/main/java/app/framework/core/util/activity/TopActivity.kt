/*
 * Looks through ActivityManager.appTasks, which lists only the app's own tasks, for one whose top
 * activity is the given one.
 */
package app.framework.core.util.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.Context

object TopActivity {
    /**
     * Whether the activity is the top one of one of the app's tasks.
     */
    fun isTopActivity(activity: Activity): Boolean {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Component names are compared, so another instance of the same activity class on top also
        // matches.
        return manager.appTasks.any { it.taskInfo.topActivity == activity.componentName }
    }
}
