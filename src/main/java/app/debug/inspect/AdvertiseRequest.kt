/*
 * Holds one bridge request and builds it from JSON text. parse turns each missing field into "",
 * so callers check for empty strings rather than null.
 */
package app.debug.inspect

import com.alibaba.fastjson.JSON

/**
 * One page request to the bridge: {target, invokeName, parameters, requestId}. [parameters] is
 * the raw JSON text of the action's arguments ("" when absent).
 */
class AdvertiseRequest(
    val requestId: String,
    val target: String,
    val invokeName: String,
    val parameters: String
) {

    override fun toString(): String {
        return "AdvertiseRequest(requestId=$requestId, target=$target, invokeName=$invokeName, parameters=$parameters)"
    }

    companion object {
        /**
         * Throws when the text is not a JSON object.
         */
        fun parse(json: String): AdvertiseRequest {
            // Null from parseObject becomes an IllegalArgumentException, which the caller has to
            // catch.
            val obj = JSON.parseObject(json) ?: throw IllegalArgumentException("empty request")
            return AdvertiseRequest(
                obj.getString("requestId") ?: "",
                obj.getString("target") ?: "",
                obj.getString("invokeName") ?: "",
                obj.getString("parameters") ?: ""
            )
        }
    }
}

/**
 * BridgeRequest names the same type, so the two are interchangeable.
 */
typealias BridgeRequest = AdvertiseRequest
