// Stand-in for the HyprMX SDK's network result type (the SDK is not on Maven Central): an HTTP answer, or a failure to get one.
package com.hyprmx.android.sdk.network;

import java.util.List;
import java.util.Map;

public abstract class NetworkResponse<T> {
    /** The HTTP status, or 0 when no answer came. */
    public final int code;

    NetworkResponse(int code) {
        this.code = code;
    }

    public boolean isResponseCodeSuccessful() {
        return code >= 200 && code < 300;
    }

    public static final class Success<T> extends NetworkResponse<T> {
        public final T value;
        public final Map<String, List<String>> headers;

        public Success(int code, T value, Map<String, List<String>> headers) {
            super(code);
            this.value = value;
            this.headers = headers;
        }
    }

    public static final class Failure<T> extends NetworkResponse<T> {
        public final String errorMessage;

        public Failure(int code, String errorMessage) {
            super(code);
            this.errorMessage = errorMessage;
        }
    }
}
