// Stand-in for the HyprMX SDK's default thread assertions (the SDK is not on Maven Central): a failed check is logged as an error and sent to the client-error reporter, once one is set.
package com.hyprmx.android.sdk.assert_;

import android.os.Looper;

import app.media.ClientErrorType;
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

public final class DefaultThreadAssert implements ThreadAssert {
    private volatile ClientErrorControllerIf clientErrorController;

    @Override
    public void setClientErrorController(ClientErrorControllerIf clientErrorController) {
        this.clientErrorController = clientErrorController;
    }

    private void fail(String message) {
        HyprMXLog.e(message);
        ClientErrorControllerIf errors = clientErrorController;
        if (errors != null) {
            errors.sendClientError(ClientErrorType.HYPRErrorTypeSDKInternalError, message, 3);
        }
    }

    @Override
    public void runningOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            fail("Expected to run on the main thread, ran on " + Thread.currentThread().getName());
        }
    }

    @Override
    public void runningOnBackgroundThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            fail("Expected to run off the main thread, ran on it");
        }
    }

    @Override
    public void shouldNeverBeCalled(String message) {
        fail("Should never be called: " + message);
    }
}
