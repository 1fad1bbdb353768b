/*
 * Parses a JSON reply into IpResponse and returns its ip field. A null parse result or any
 * exception gives an empty string, and an exception is also logged with the raw content and host.
 */
package app.ip.lookup

import android.util.Log
import com.alibaba.fastjson.JSON

class JsonIpAddressQuery(queryHost: String) : IpAddressQueryBase(queryHost) {

    companion object {
        private val TAG = JsonIpAddressQuery::class.java.simpleName
    }

    override fun parseIp(content: String): String {
        try {
            val response = JSON.parseObject(content, IpResponse::class.java)
            if (null != response) {
                return response.ip
            }
        } catch (ex: Exception) {
            Log.e(TAG, "parseResponse: content=>[$content], queryHost=>[${getQueryHost()}]", ex)
        }
        return ""
    }
}
