package app.bridge.action

import app.bridge.response.AdResult
import app.network.NetworkUtils

class NetworkTypeHandler constructor() : ActionRequestHandler("getNetworkType") {
    override fun dispatchAction(parameters: String): AdResult {
        val networkType = NetworkUtils.getNetworkType(activity)
        val networkTypeDesc: String
        when (networkType) {
            1 -> networkTypeDesc = "wifi"
            3 -> networkTypeDesc = "3G"
            4 -> networkTypeDesc = "4G"
            else -> networkTypeDesc = "2G"
        }
        return AdResult.success(networkTypeDesc)
    }
}
