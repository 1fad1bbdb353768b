/*
 * Lifecycle hooks for an implementer; onCreate receives an Event, and isActive reports a Boolean.
 */
package app.lifecycle

import app.event.Event

interface LifecycleCallbacks {
    fun onCreate(args: Event)
    fun onStart()
    fun onResumed()
    fun onPaused()
    fun onStopped()
    fun onDestroy()
    fun onClose()
    fun onRestart()

    fun isActive():Boolean
}
