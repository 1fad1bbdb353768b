/*
 * Holds at most one pending action name and its listener. tryAcquire claims the slot, the two
 * current getters only peek, and reading pendingListener returns the listener and resets both
 * fields.
 */
package app.ad.pending

import app.advertise.AdvertiseListener

class ActionSlot {
    private var action = ""
    private var listener: AdvertiseListener? = null

    // Hands out the stored listener and frees the slot.
    val pendingListener: AdvertiseListener?
        get() {
            val listener = listener
            this.listener = null
            action = ""
            return listener
        }

    val currentAction: String
        get() = action

    val currentListener: AdvertiseListener?
        get() = listener

    /**
     * Succeeds only while no listener is stored, so a null listener is accepted but leaves the
     * slot free for the next caller.
     */
    fun tryAcquire(action: String, listener: AdvertiseListener?): Boolean {
        if (this.listener == null) {
            this.action = action
            this.listener = listener
            return true
        }
        return false
    }
}
