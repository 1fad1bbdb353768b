/*
 * The keys are case-sensitive and capitalised, so {"key":…} fails. {"Key":"a","Label":"Option A"}
 * gives key a, shown as Option A.
 */
package api.data

import org.json.JSONObject

/**
 * One choice of a single-select requirement: the key sent back and the label shown.
 */
class Value(val key: String, val label: String) {
    companion object {
        /** Throws JSONException when the text is not an object with "Key" and "Label". */
        fun parse(json: String): Value {
            val value = JSONObject(json)
            return Value(value.getString("Key"), value.getString("Label"))
        }
    }
}
