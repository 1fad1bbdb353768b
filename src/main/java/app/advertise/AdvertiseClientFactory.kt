/*
 * Creates an ad client for a type from JSON configs, or null.
 */
package app.advertise

import com.alibaba.fastjson.JSONObject

interface AdvertiseClientFactory {
    fun createClient(type: String, configs: JSONObject): AdvertiseClient?
}
