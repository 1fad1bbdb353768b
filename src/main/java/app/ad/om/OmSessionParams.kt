/*
 * Parses the page's OM session JSON into two read-only fields, marked @JvmField so Java callers
 * read them directly.
 */
package app.ad.om

import org.json.JSONException
import org.json.JSONObject

/**
 * The page's OM session data: {"javaScriptEnabled": bool, "customReferenceData": string}.
 */
class OmSessionParams(@JvmField val javaScriptEnabled: Boolean, @JvmField val customReferenceData: String?) {
    companion object {
        @Throws(JSONException::class)
        fun parse(sessionData: String): OmSessionParams {
            val json = JSONObject(sessionData)
            // A missing javaScriptEnabled reads as false, and an absent or JSON-null
            // customReferenceData becomes null.
            return OmSessionParams(
                json.optBoolean("javaScriptEnabled"),
                if (json.isNull("customReferenceData")) null else json.getString("customReferenceData")
            )
        }
    }
}
