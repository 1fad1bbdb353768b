/*
 * Stores SdkParams entries in a plain HashMap.
 */
package sdk.center.params

/**
 * SdkParams kept in a map.
 */
class SdkParamsImpl : SdkParams {
    private val params = HashMap<String, Any?>()

    override fun setParam(key: String, value: Any?) {
        params[key] = value
    }

    /**
     * A key that maps to null also returns defaultVal.
     */
    override fun getParam(key: String, defaultVal: Any?): Any? = params[key] ?: defaultVal

    override fun toString(): String = params.keys.toString()
}
