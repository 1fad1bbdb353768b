// Stand-in for the HyprMX SDK's network interface (the SDK is not on Maven Central): one name per operation.
package com.hyprmx.android.sdk.network

import java.io.InputStream

interface NetworkController {
    suspend fun getRequest(
        url: String,
        connectionConfiguration: ConnectionConfiguration = ConnectionConfiguration()
    ): NetworkResponse<String>

    suspend fun postRequest(url: String, body: String): NetworkResponse<String>

    suspend fun putRequest(url: String, body: String): NetworkResponse<String>

    /** Reads a picture from an http(s) or file URL and hands its bytes to [decode]. */
    suspend fun <T> requestBitmapAsync(url: String, decode: (InputStream) -> T): NetworkResponse<T>
}
