/*
 * parse takes each text from the JSON when the key is there and from getDefault otherwise, so
 * {"title":"Later"} keeps the default message.
 */
package api.data

import org.json.JSONObject

/**
 * What the no-ad screen says ("no_ad").
 */
class NoAd(val title: String, val message: String) {
    companion object {
        fun getDefault() = NoAd("No ads", "There are no ads available right now.")

        fun parse(json: JSONObject): NoAd {
            val default = getDefault()
            return NoAd(json.optString("title", default.title), json.optString("message", default.message))
        }
    }
}
