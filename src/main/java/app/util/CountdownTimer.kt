/*
 * Schedules a single Runnable on a main-looper Handler, so onTimeout always runs on the main
 * thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

/**
 * Calls the timeout listener once, interval seconds after start(), unless stopped first.
 */
class CountdownTimer {
    interface TimeoutListener {
        fun onTimeout()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var interval: Long = 30
    private var running = false
    private var timeoutListener: TimeoutListener? = null
    /**
     * running is cleared before the listener runs, so the listener can call start() again.
     */
    private val timeout = Runnable {
        running = false
        timeoutListener?.onTimeout()
    }

    fun setInterval(seconds: Long) {
        interval = seconds
    }

    fun getInterval(): Long = interval

    fun setTimeoutListener(listener: TimeoutListener) {
        timeoutListener = listener
    }

    fun isRunning(): Boolean = running

    fun start() {
        // Removing the pending callback first means a restart replaces the countdown instead of
        // adding a second one; the delay is interval × 1000 ms, 30 000 by default.
        stop()
        running = true
        handler.postDelayed(timeout, interval * 1000)
    }

    fun stop() {
        handler.removeCallbacks(timeout)
        running = false
    }
}
