/*
 * GET sends the params as a query string, POST as a JSON body.
 */
package com.evdetia.gameshell.sdk.define.http

/** The HTTP methods the HttpClient module runs. */
enum class HttpRequestMethods {
    GET,
    POST
}
