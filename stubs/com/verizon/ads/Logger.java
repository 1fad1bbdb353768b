// Stand-in for the ad SDK's logger (the SDK is not on Maven Central): writes to android.util.Log under the class's name.
package com.verizon.ads;

import android.util.Log;

public final class Logger {
    private static final String LEVEL_TAG = "VASAds";
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getInstance(Class<?> owner) {
        return new Logger(owner.getSimpleName());
    }

    /** Whether messages of this android.util.Log level are written. */
    public static boolean isLogLevelEnabled(int level) {
        return Log.isLoggable(LEVEL_TAG, level);
    }

    /** Debug. */
    public void d(String message) {
        if (isLogLevelEnabled(Log.DEBUG)) Log.d(tag, message);
    }

    /** Error. */
    public void e(String message) {
        Log.e(tag, message);
    }

    /** Error with its cause. */
    public void e(String message, Throwable cause) {
        Log.e(tag, message, cause);
    }
}
