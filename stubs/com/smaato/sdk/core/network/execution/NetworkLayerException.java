// Stand-in for the ad SDK's com.smaato.sdk.core.network.execution.NetworkLayerException: a network failure of one kind.
package com.smaato.sdk.core.network.execution;

public class NetworkLayerException extends Exception {
    private final ErrorType errorType;

    public NetworkLayerException(ErrorType errorType, Exception cause) {
        super(errorType.name(), cause);
        this.errorType = errorType;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public enum ErrorType {
        CANCELLED, IO_ERROR, IO_TOO_MANY_REDIRECTS, NO_NETWORK_CONNECTION, TIMEOUT, GENERIC
    }
}
