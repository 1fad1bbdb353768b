/*
 * Holds a parsed VAST ad and derives tracking URL lists from its linear creative, impressions,
 * viewable impressions and verifications. parse builds it from a JSON object whose "Ad" object
 * holds each section, and parseString wraps that and returns null on any failure. Each getter
 * recomputes its result on every access, and millisecond offsets are cut down to whole seconds.
 */
package app.parameters.vast

import com.hyprmx.android.sdk.utility.HyprMXLog
import org.json.JSONObject

class VastAd(
    val impressions: List<HyprVastImpression>,
    val linear: VastLinear,
    val viewableImpressions: List<VastViewableImpression>,
    val adVerifications: List<VastAdVerification>
) {
    /**
     * Returns the first non-blank ClickThrough URL, or null when there is none.
     */
    val clickThrough
        get() = linear.trackingEvents.find { it.type == "ClickThrough" && it.url.isNotBlank() }?.url

    val clickTrackings
        get() = linear.trackingEvents.filter { it.type == "ClickTracking" && it.url.isNotBlank() }
            .map { it.url }

    val errorUrls
        get() = linear.trackingEvents.filter { it.type == "Error" && it.url.isNotBlank() }
            .map { it.url }

    /**
     * Progress events are left out here because progressTrackingsInSeconds groups them by offset
     * instead.
     */
    val eventTrackings: Map<String, List<String>>
        get() = linear.trackings.filter { it.event != "progress" && it.url.isNotBlank() }
            .groupByTo(HashMap<String, MutableList<String>>(), keySelector = { it.event }, valueTransform = { it.url })

    val impressionUrls
        get() = impressions.map { hyprVastImpression -> hyprVastImpression.url }

    /**
     * Keeps a verification when at least one of its resources has a non-empty vendor, apiFramework
     * "omid" and executable set.
     */
    fun getOMVerifications() =
        adVerifications.filter { verification ->
            verification.resources.any {
                it.vendor.isNotEmpty() &&
                        it.apiFramework == "omid" &&
                        it.executable
            }
        }

    /**
     * Only verifications kept by getOMVerifications contribute, and their tracking events match
     * when the name merely contains "verificationNotExecuted".
     */
    val oMVerificationsNotExecutedTrackings
        get() = mutableListOf<String>().apply {
            getOMVerifications().forEach { verification ->
                addAll(
                    verification.trackings.filter { it.event.contains("verificationNotExecuted") }
                        .map { it.url })
            }

        }

    /**
     * Integer division truncates, so offsets 1500 and 1999 ms both key to 1 and their URLs share
     * one list.
     */
    val progressTrackingsInSeconds: Map<Long, List<String>>
        get() = linear.trackings.filter { it.event == "progress" && it.url.isNotBlank() }
            .groupByTo(HashMap<Long, MutableList<String>>(), keySelector = { (it.offset / 1000) }, valueTransform = { it.url })

    /**
     * Truncates, for example 5999 ms becomes 5.
     */
    val skipOffsetInSeconds
        get() = linear.skipOffset / 1000

    /**
     * Unlike the other grouping getters, blank URLs are not filtered out here.
     */
    val viewableTrackings: Map<String, List<String>>
        get() = viewableImpressions.groupByTo(
            HashMap<String, MutableList<String>>(),
            keySelector = { it.event },
            valueTransform = { it.url })


    companion object {
        fun parse(jsonObject: JSONObject?): VastAd {
            if (jsonObject != null) {
                // getJSONObject throws when "Ad" is absent, which parseString catches but a direct
                // caller of parse does not.
                val adJson = jsonObject.getJSONObject("Ad")
                return VastAd(
                    HyprVastImpression.parser.parseImpressions(adJson.optJSONArray("Impressions")),
                    VastLinear.parse(adJson.opt("Linear") as JSONObject?),
                    VastViewableImpression.parseList(adJson.optJSONArray("ViewableImpression")),
                    VastAdVerification.parseList(adJson.optJSONArray("AdVerifications"))
                )

            } else {
                // A null input yields an ad with empty lists and a default VastLinear rather than
                // null.
                return VastAd(mutableListOf(), VastLinear(), mutableListOf(), mutableListOf())
            }
        }

        fun parseString(jsonString: String): VastAd? {
            return try {
                val jsonObject = JSONObject(jsonString)
                parse(jsonObject)
            } catch (exception: Exception) {
                HyprMXLog.e("Exception parsing JSON vast ad $exception")
                null
            }
        }
    }

    // Skippable only when a skip offset is set and it falls before the end of the ad
    val isAdSkippable: Boolean
        get() = linear.skipOffset != 0L && linear.skipOffset < linear.duration


}
