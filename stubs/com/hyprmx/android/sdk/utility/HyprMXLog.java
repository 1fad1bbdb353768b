// Stand-in for the HyprMX SDK's log helper (the SDK is not on Maven Central): writes to android.util.Log.
package com.hyprmx.android.sdk.utility;

import android.util.Log;

public final class HyprMXLog {
    private static final String TAG = "HyprMX";

    private HyprMXLog() {
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
