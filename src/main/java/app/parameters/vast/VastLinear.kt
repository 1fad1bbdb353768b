/*
 * Parses the linear part of a VAST ad from JSON into typed lists and times; missing numbers
 * default to 0 and missing arrays to empty lists, with objects() turning an optional array into
 * its objects.
 */
package app.parameters.vast

import org.json.JSONArray
import org.json.JSONObject

/**
 * The linear creative of a VAST ad, from JSON {"Duration": ms, "SkipOffset": ms,
 * "TrackingEvents": [{"type", "value"}], "Trackings": [{"event", "value", "offset": ms}]}.
 * TrackingEvents hold the ClickThrough, ClickTracking and Error URLs.
 */
class VastLinear(
    val trackingEvents: List<VastTrackingEvent> = emptyList(),
    val trackings: List<VastTracking> = emptyList(),
    val skipOffset: Long = 0L,
    val duration: Long = 0L
) {
    companion object {
        /** A null object gives an empty linear. */
        fun parse(json: JSONObject?): VastLinear {
            if (json == null) return VastLinear()
            return VastLinear(
                json.optJSONArray("TrackingEvents").objects().map { VastTrackingEvent(it.getString("type"), it.getString("value")) },
                VastTracking.parseList(json.optJSONArray("Trackings")),
                json.optLong("SkipOffset"),
                json.optLong("Duration")
            )
        }
    }
}

/** A URL of the given type (ClickThrough, ClickTracking, Error). */
class VastTrackingEvent(val type: String, val url: String)

/** A URL fired on an event; progress events carry their offset in ms. */
class VastTracking(val event: String, val url: String, val offset: Long = 0L) {
    companion object {
        /**
         * A missing offset gives 0, which non-progress events carry too.
         */
        fun parseList(array: JSONArray?): List<VastTracking> =
            array.objects().map { VastTracking(it.getString("event"), it.getString("value"), it.optLong("offset")) }
    }
}

/**
 * A null array gives an empty list; otherwise there is one object per index, and an element that
 * is not an object makes getJSONObject throw.
 */
internal fun JSONArray?.objects(): List<JSONObject> =
    if (this == null) emptyList() else List(length()) { getJSONObject(it) }
