// Stand-in for the HyprMX SDK's thread assertions (the SDK is not on Maven Central), in a package Java can import.
package com.hyprmx.android.sdk.assert_;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;

public interface ThreadAssert {
    void runningOnMainThread();

    void runningOnBackgroundThread();

    void shouldNeverBeCalled(String message);

    /** Failed checks are also sent to this reporter. */
    void setClientErrorController(ClientErrorControllerIf clientErrorController);
}
