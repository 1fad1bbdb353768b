// Stand-in for the ad SDK's API client com.smaato.sdk.core.api.ApiConnector: only its error kinds are used here.
package com.smaato.sdk.core.api;

public final class ApiConnector {
    private ApiConnector() {
    }

    public enum Error {
        NO_AD, BAD_REQUEST, RESPONSE_MAPPING, CANCELLED, TRANSPORT_IO_ERROR, TRANSPORT_NO_NETWORK_CONNECTION,
        TRANSPORT_TIMEOUT, TRANSPORT_GENERIC
    }
}
