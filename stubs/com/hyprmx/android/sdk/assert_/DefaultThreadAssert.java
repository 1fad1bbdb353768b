// Stand-in for the HyprMX SDK's default thread assertions (the SDK is not on Maven Central): a failed check is logged as an error.
package com.hyprmx.android.sdk.assert_;

import android.os.Looper;

import com.hyprmx.android.sdk.utility.HyprMXLog;

public final class DefaultThreadAssert implements ThreadAssert {
    @Override
    public void runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            HyprMXLog.e("Expected to run on the main thread, ran on " + Thread.currentThread().getName());
        }
    }

    @Override
    public void runningOnBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            HyprMXLog.e("Expected to run off the main thread, ran on it");
        }
    }

    @Override
    public void shouldNeverBeCalled(String message) {
        HyprMXLog.e("Should never be called: " + message);
    }
}
