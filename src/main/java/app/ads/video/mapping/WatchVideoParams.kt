/*
 * Wraps a watch request's JSON parameters and reads the nested "options" object and its "preload"
 * flag.
 */
package app.ads.video.mapping

import app.ad.pending.JsonParams
import com.alibaba.fastjson.JSONObject

/**
 * 观看视频广告参数
 *
 */
class WatchVideoParams(params: JSONObject?): JsonParams(params) {

    fun getOptions(): JSONObject? {
        return getObject("options")
    }

    /**
     * Returns false when "options" or "preload" is absent; for example,
     * {"options":{"preload":true}} gives true.
     */
    fun isPreload(): Boolean {
        val options = getOptions()
        if (options != null) {
            if (!options.containsKey("preload")) {
                return false
            }else{
                return options.getBoolean("preload")
            }
        } else {
            return false
        }
    }
}
