/*
 * Queues work on the main looper, so it runs later even when called from the main thread.
 */
package app.ads.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public final class UiThread {

    private UiThread() {}

    public static void post(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }
}
