/*
 * Contract for an ad client that is initialized with a context and config, handles or answers
 * named actions, and can be released.
 */
package app.advertise

import com.alibaba.fastjson.JSONObject
import app.bridge.response.AdResult
import app.bridge.response.ContextClient
import app.bridge.config.BridgeConfig as AdConfig

interface AdvertiseClient  {
    fun initialize(context: ContextClient, config: AdConfig): Boolean

    fun handleAction(
        action: String,
        parameters: JSONObject?,
        listener: AdvertiseListener?
    ): Boolean

    fun request(action: String, parameters: JSONObject?): AdResult

    fun release()
}
