package app.bridge.http

import app.http.mapping.HttpClientRequest

/**
 * A request whose url matched an inspector pattern.
 */
class UrlMatch(val request: HttpClientRequest)
