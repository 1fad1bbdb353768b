// Stand-in for the HyprMX SDK's per-request connection settings (the SDK is not on Maven Central).
package com.hyprmx.android.sdk.network

/** [connectTimeout] in ms. */
class ConnectionConfiguration(val connectTimeout: Int = 10000)
