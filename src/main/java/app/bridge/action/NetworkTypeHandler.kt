/*
 * Answers "getNetworkType" by mapping the connection type from NetworkUtils to a short text label
 * for the caller.
 */
package app.bridge.action

import app.bridge.response.AdResult
import app.network.NetworkUtils

class NetworkTypeHandler : ActionRequestHandler("getNetworkType") {
    override fun dispatchAction(parameters: String): AdResult {
        val networkType = NetworkUtils.getNetworkType(activity)
        val networkTypeDesc: String
        when (networkType) {
            NetworkUtils.NETWORK_WIFI -> networkTypeDesc = "wifi"
            NetworkUtils.NETWORK_3G -> networkTypeDesc = "3G"
            NetworkUtils.NETWORK_4G -> networkTypeDesc = "4G"
            else -> networkTypeDesc = "2G"
        }
        return AdResult.success(networkTypeDesc)
    }
}
