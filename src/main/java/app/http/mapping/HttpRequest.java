/*
 * A mutable holder with plain getters and setters; nothing is checked when a value is set.
 */
package app.http.mapping;

import java.util.Map;

/**
 * An HTTP request for the HttpClient module: the url, the params (JSON text) and the headers.
 */
public class HttpRequest {
    /**
     * Starts empty rather than null, while params and headers stay null until set.
     */
    private String url = "";
    private String params;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" for params or headers that were never set.
        return "HttpRequest(url=" + url + ", params=" + params + ", headers=" + headers + ")";
    }
}
