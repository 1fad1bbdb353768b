package app.network.response;

/**
 * A request's parsed response, as a ResponseDelivery hands it back.
 */
public class Response<T> {
}
