/*
 * Turns a JSON array of verification entries into typed objects: each entry yields one
 * verification whose resources inherit the entry's vendor and whose trackings VastTracking parses.
 */
package app.parameters.vast

import org.json.JSONArray

/**
 * An Open Measurement verification of a VAST ad, from {"vendor", "JavaScriptResource": [...],
 * "ExecutableResource": [...], "Trackings": [{"event", "value"}], "VerificationParameters"}; each
 * resource is {"apiFramework", "value": uri}.
 */
class VastAdVerification(
    val vendorKey: String,
    val resources: List<VastResource>,
    val trackings: List<VastTracking>,
    val verificationParameters: String?
) {
    companion object {
        fun parseList(array: JSONArray?): List<VastAdVerification> = array.objects().map { json ->
            val vendor = json.optString("vendor")
            // Each resource needs a value, or getString throws JSONException and the whole list
            // fails; apiFramework is optional.
            fun resources(key: String, executable: Boolean) = json.optJSONArray(key).objects().map {
                VastResource(it.getString("value"), vendor, it.optString("apiFramework"), executable)
            }
            VastAdVerification(
                vendor,
                resources("JavaScriptResource", true) + resources("ExecutableResource", false),
                VastTracking.parseList(json.optJSONArray("Trackings")),
                if (json.isNull("VerificationParameters")) null else json.getString("VerificationParameters")
            )
        }
    }
}

/**
 * One verification script: its URI, vendor and API framework ("omid"); executable when the OM SDK
 * can run it, as it can a JavaScriptResource.
 */
class VastResource(
    @JvmField val uri: String,
    val vendor: String,
    val apiFramework: String,
    val executable: Boolean
)
