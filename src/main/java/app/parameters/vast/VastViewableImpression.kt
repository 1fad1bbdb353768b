/*
 * Parses viewability URLs from an optional JSON array; a null array gives none, and an entry
 * missing event or value throws JSONException.
 */
package app.parameters.vast

import org.json.JSONArray

/**
 * A viewability URL of a VAST ad, from {"event": "Viewable" | "NotViewable", "value": url}.
 */
class VastViewableImpression(val event: String, val url: String) {
    companion object {
        fun parseList(array: JSONArray?): List<VastViewableImpression> =
            array.objects().map { VastViewableImpression(it.getString("event"), it.getString("value")) }
    }
}
