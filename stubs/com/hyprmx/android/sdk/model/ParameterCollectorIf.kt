// Stand-in for the HyprMX SDK's request-parameter source interface (the SDK is not on Maven Central).
package com.hyprmx.android.sdk.model

import org.json.JSONObject

interface ParameterCollectorIf {
    suspend fun getParameters(): JSONObject
}
