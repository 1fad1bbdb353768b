// Stand-in for the HyprMX SDK's client-error reporter interface (the SDK is not on Maven Central); it takes the project's own error types.
package com.hyprmx.android.sdk.analytics;

import app.media.ClientErrorType;

public interface ClientErrorControllerIf {
    void sendClientError(ClientErrorType type, String message, int severity);
}
