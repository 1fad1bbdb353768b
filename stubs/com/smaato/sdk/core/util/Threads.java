// Stand-in for the ad SDK's core util com.smaato.sdk.core.util.Threads: runOnUi posts to the main looper.
package com.smaato.sdk.core.util;

import android.os.Handler;
import android.os.Looper;

public final class Threads {
    private Threads() {
    }

    public static void runOnUi(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }
}
