// Stand-in for the ad SDK's com.smaato.sdk.core.api.ApiConnectorException: an API failure of one ApiConnector.Error kind.
package com.smaato.sdk.core.api;

public class ApiConnectorException extends Exception {
    public final ApiConnector.Error errorType;

    public ApiConnectorException(ApiConnector.Error errorType, Exception cause) {
        super(errorType.name(), cause);
        this.errorType = errorType;
    }
}
