package app.http.mapping

/** The request the HttpClient module runs, as its inspectors name it. */
typealias HttpClientRequest = HttpRequest
