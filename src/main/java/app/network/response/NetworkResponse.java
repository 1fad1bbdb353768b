package app.network.response;

/**
 * The raw response an HttpStack gives for a request.
 */
public class NetworkResponse {
}
