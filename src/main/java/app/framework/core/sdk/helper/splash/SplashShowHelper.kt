/*
 * Background time is measured on the elapsed-realtime clock, which keeps counting in deep sleep
 * and ignores wall-clock changes.
 */
package app.framework.core.sdk.helper.splash

import android.os.SystemClock

/**
 * stop() when the app goes to the background, start() when it comes back: onTick() runs on start()
 * only when the app stayed in the background at least the given seconds.
 */
abstract class SplashShowHelper(private val seconds: Int) {
    private var stoppedAt = -1L

    abstract fun onTick()

    fun start() {
        val stopped = stoppedAt
        stoppedAt = -1L
        // A start() with no stop() before it never ticks; e.g. with seconds = 30, a stop at
        // 1,000,000 ms and a start at 1,031,000 ms gives 31,000 ≥ 30,000, so onTick runs.
        if (stopped >= 0 && SystemClock.elapsedRealtime() - stopped >= seconds * 1000L) {
            onTick()
        }
    }

    fun stop() {
        stoppedAt = SystemClock.elapsedRealtime()
    }
}
