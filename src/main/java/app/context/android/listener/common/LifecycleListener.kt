/*
 * Once attached, registers itself for the application's activity callbacks. It turns the pause and
 * resume of the attached activity into page events through a dispatcher bound to target Android.
 * Callbacks for other activities are ignored, and the listener unregisters when its activity is
 * destroyed.
 */
package app.context.android.listener.common

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.bridge.base.BaseBridgeHandler
import app.context.android.AndroidContext
import app.jsbridge2.JsEventDispatcher

/**
 * Tells the page when the game activity goes to the background and comes back: the events
 * "pause" and "resume" of target "Android".
 */
class LifecycleListener : BaseBridgeHandler(), Application.ActivityLifecycleCallbacks {
    private val dispatcher = JsEventDispatcher("Android")

    override fun onAttach(context: AndroidContext) {
        super.onAttach(context)
        // With no activity at attach time nothing is registered, so no events are ever sent.
        activity?.application?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        // The identity check is needed because the application reports every activity's lifecycle,
        // not only this one's.
        if (activity === this.activity) dispatcher.dispatchEvent("resume", emptyMap())
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity === this.activity) dispatcher.dispatchEvent("pause", emptyMap())
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity === this.activity) activity.application.unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
