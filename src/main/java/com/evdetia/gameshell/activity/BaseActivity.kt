/*
 * Base activity that sends each lifecycle step as a named event. The activity itself goes in the
 * payload. Only an instance that is the root of its task goes on to the subclass setup in
 * onCreateActivity.
 */
package com.evdetia.gameshell.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evdetia.gameshell.utils.EventUtils

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        triggerActivityEvent("Activity.Created")
        val taskRoot = isTaskRoot
        // An instance that is not the task root finishes at once and never calls onCreateActivity.
        // Its Created event has already been sent.
        if (taskRoot) {
            onCreateActivity(savedInstanceState)
        } else if (!taskRoot) {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        triggerActivityEvent("Activity.Started")
    }

    override fun onDestroy() {
        super.onDestroy()
        triggerActivityEvent("Activity.Destroy")
    }

    override fun onPause() {
        super.onPause()
        triggerActivityEvent("Activity.Paused")
    }

    override fun onStop() {
        super.onStop()
        triggerActivityEvent("Activity.Stopped")
    }

    override fun onRestart() {
        super.onRestart()
        triggerActivityEvent("Activity.Restarted")
    }

    /**
     * super is not called, so pressing back only sends the event and the activity stays open.
     */
    override fun onBackPressed() {
        triggerActivityEvent("Activity.GoBack")

    }

    override fun onResume() {
        super.onResume()
        triggerActivityEvent("Activity.Resumed")
    }

    /**
     * Called once from onCreate, and only when this instance is the task root.
     */
    protected abstract fun onCreateActivity(savedInstanceState: Bundle?)

    private fun triggerActivityEvent(event: String) {

        // The payload maps the key "activity" to this instance.
        EventUtils.triggerEvent(event, hashMapOf("activity" to this))
    }
}
