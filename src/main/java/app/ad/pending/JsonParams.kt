/*
 * Wraps an optional fastjson JSONObject and reads typed values from it, using the caller's default
 * when no object is held or the key is absent. parseParameters replaces the wrapped object, and
 * toString serialises it back, giving an empty string when none is held.
 */
package app.ad.pending

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

open class JsonParams(private var parameters: JSONObject? = null) {

    val params: JSONObject?
        get() = parameters

    fun hasType(): Boolean = hasKey("type")

    fun hasId(): Boolean = hasKey("id")

    fun hasKey(key: String) = params?.containsKey(key) ?: false

    fun getId(defaultId: String = "") = getString("id", defaultId)

    fun getType(defaultType: String = "") = getString("type", defaultType)

    /**
     * The default covers only a missing key or a missing object; a key that is present is
     * converted by fastjson.
     */
    fun getBool(key: String, defaultBool: Boolean = false) : Boolean {
        return params?.run {
            if(containsKey(key)) {
                getBooleanValue(key)
            } else {
                defaultBool
            }
        } ?: defaultBool
    }

    fun getInt(key: String, defaultInt: Int = 0) : Int {
        return params?.run {
            if(containsKey(key)) {
                getIntValue(key)
            } else {
                defaultInt
            }
        } ?: defaultInt
    }

    fun getString(key: String, defaultValue: String = "") : String {
        val params = params
        if(params != null && params.containsKey(key)) {
            // A JSON null gives the default too.
            return params.getString(key) ?: defaultValue
        }
        return defaultValue
    }

    /**
     * Unlike getObject, there is no default here, so a missing key or missing object gives null.
     */
    fun getChildObject(key: String): JSONObject? = parameters?.getJSONObject(key)

    fun getObject(key: String, defaultObj: JSONObject? = null): JSONObject? {
        val params = params
        if(params != null && params.containsKey(key)) {
            return params.getJSONObject(key)
        }
        return defaultObj
    }

    /**
     * Replaces any earlier object; the result is always true.
     */
    fun parseParameters(parameters: String): Boolean {
        this.parameters = JSON.parseObject(parameters)
        return true
    }

    override fun toString(): String {
        parameters?.run {
            return JSON.toJSONString(this)
        }
        return ""
    }
}
