/*
 * Runs two main-looper timers for a preloaded ad, each firing an action set by setTimeoutActions.
 * scheduleWebViewTimeout also records an uptime deadline that getTimeToExpiration reads; the
 * expiry and cancelTimeouts clear it to 0. The page-ready timer keeps no such state.
 */
package app.cache.preload;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hyprmx.android.sdk.assert_.ThreadAssert;

/**
 * The two timeouts of a preloaded MRAID ad: the page must report ready in time, and the preloaded
 * web view expires after its timeout.
 */
public final class MraidPreloadHandler {
    public final ThreadAssert threadAssert;
    /**
     * Bound to the main looper, so both runnables and their actions run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable onPageReadyTimeout;
    private Runnable onWebViewTimeout;
    private final Runnable pageReadyTimeout = () -> {
        if (onPageReadyTimeout != null) onPageReadyTimeout.run();
    };
    private final Runnable webViewTimeout = () -> {
        // Cleared before the action runs, so the action already sees no time left.
        expiresAt = 0;
        if (onWebViewTimeout != null) onWebViewTimeout.run();
    };
    private long expiresAt;

    public MraidPreloadHandler(ThreadAssert threadAssert) {
        this.threadAssert = threadAssert;
    }

    /** What runs when each timeout passes. */
    public void setTimeoutActions(Runnable onPageReadyTimeout, Runnable onWebViewTimeout) {
        this.onPageReadyTimeout = onPageReadyTimeout;
        this.onWebViewTimeout = onWebViewTimeout;
    }

    /** Restarts the expiry of the web view, in ms from now. */
    public void scheduleWebViewTimeout(int delayMs) {
        threadAssert.runningOnMainThread();
        // Removing first keeps a single expiry pending, so a second call restarts the countdown
        // instead of adding another.
        handler.removeCallbacks(webViewTimeout);
        // Uses the same uptime clock that postDelayed counts on, so the deadline and the post
        // agree.
        expiresAt = SystemClock.uptimeMillis() + delayMs;
        handler.postDelayed(webViewTimeout, delayMs);
    }

    public void schedulePageReadyTimeout(int delayMs) {
        threadAssert.runningOnMainThread();
        handler.removeCallbacks(pageReadyTimeout);
        handler.postDelayed(pageReadyTimeout, delayMs);
    }

    public void cancelPageReadyTimeout() {
        handler.removeCallbacks(pageReadyTimeout);
    }

    public void cancelTimeouts() {
        handler.removeCallbacks(pageReadyTimeout);
        handler.removeCallbacks(webViewTimeout);
        expiresAt = 0;
    }

    /** Whole seconds until the web view expires; 0 when no expiry is running. */
    public long getTimeToExpiration() {
        // Division truncates: 2500 ms left gives 2, and 999 ms gives 0 while the expiry still
        // runs. A passed deadline that has not fired yet clamps to 0.
        return expiresAt == 0 ? 0 : Math.max(0, (expiresAt - SystemClock.uptimeMillis()) / 1000);
    }
}
