// Stand-in for the HyprMX SDK's build properties (the SDK is not on Maven Central): the base URL of the SDK's server, a setting a caller points at a host it can reach.
package com.hyprmx.android.sdk.utility

object HyprMXProperties {
    /** The SDK server; the default is this machine's replacement server (stubs/server). */
    @JvmStatic
    var serverUrl: String = "http://127.0.0.1:18080/hyprmx"

    fun getBaseUrl(): String = serverUrl

    /** The same URL, read as a property. */
    val baseUrl: String
        @JvmName("baseUrlProperty") get() = serverUrl
}
