/*
 * Turns failures from response mapping and from the network layer into ApiConnectorException,
 * picking an ApiConnector.Error code from the failure's type and keeping the original exception as
 * the cause. Both static methods stand alone, and the class cannot be instantiated.
 */
package app.api.errors;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiConnector;
import com.smaato.sdk.core.api.ApiConnectorException;
import com.smaato.sdk.core.api.ApiResponseMapper;
import com.smaato.sdk.core.network.execution.NetworkLayerException;

public final class ApiErrorMapper {

    private ApiErrorMapper() { }

    /**
     * Only NO_AD and BAD_REQUEST have their own error code; every other mapping type becomes
     * RESPONSE_MAPPING.
     */
    @NonNull
    public static ApiConnectorException fromMappingException(@NonNull ApiResponseMapper.MappingException mappingException) {
        final ApiConnector.Error error;
        switch (mappingException.type) {
            case NO_AD:
                error = ApiConnector.Error.NO_AD;
                break;
            case BAD_REQUEST:
                error = ApiConnector.Error.BAD_REQUEST;
                break;
            default:
                error = ApiConnector.Error.RESPONSE_MAPPING;
        }
        return new ApiConnectorException(error, mappingException);
    }

    /**
     * Picks a transport-level error code; for example, TIMEOUT becomes TRANSPORT_TIMEOUT, and any
     * type not listed falls back to TRANSPORT_GENERIC.
     */
    @NonNull
    public static ApiConnectorException fromNetworkException(@NonNull NetworkLayerException networkLayerException) {
        final ApiConnector.Error error;
        switch (networkLayerException.getErrorType()) {
            case CANCELLED:
                error = ApiConnector.Error.CANCELLED;
                break;
            // A redirect-limit failure is reported the same way as a plain I/O failure.
            case IO_ERROR:
            case IO_TOO_MANY_REDIRECTS:
                error = ApiConnector.Error.TRANSPORT_IO_ERROR;
                break;
            case NO_NETWORK_CONNECTION:
                error = ApiConnector.Error.TRANSPORT_NO_NETWORK_CONNECTION;
                break;
            case TIMEOUT:
                error = ApiConnector.Error.TRANSPORT_TIMEOUT;
                break;
            default:
                error = ApiConnector.Error.TRANSPORT_GENERIC;
        }
        return new ApiConnectorException(error, networkLayerException);
    }
}
