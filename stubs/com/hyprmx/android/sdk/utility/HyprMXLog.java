// Stand-in for the HyprMX SDK's log helper (the SDK is not on Maven Central): writes to android.util.Log.
package com.hyprmx.android.sdk.utility;

import android.content.Context;
import android.util.Log;

public final class HyprMXLog {
    private static final String TAG = "HyprMX";

    private static volatile boolean allLoggingEnabled;

    private HyprMXLog() {
    }

    /** Turns the verbose messages on or off (the SDK's script asks for it). */
    public static void setAllLoggingEnabled(Context context, boolean enabled) {
        allLoggingEnabled = enabled;
    }

    /** Written only while all logging is on. */
    public static void v(String message) {
        if (allLoggingEnabled) {
            Log.v(TAG, message);
        }
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}
