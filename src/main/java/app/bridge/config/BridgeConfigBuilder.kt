/*
 * A map-backed BridgeConfig filled by chained put calls.
 */
package app.bridge.config

/**
 * A BridgeConfig filled through [put]; a key put again replaces the earlier value.
 */
class BridgeConfigBuilder : BridgeConfig {

    private val values = HashMap<String, Any?>()

    fun put(key: String, value: Any?): BridgeConfigBuilder {
        values[key] = value
        return this
    }

    override fun getValue(name: String, defaultVal: Any?): Any? {
        // containsKey is used rather than a null check, so a key put with null returns null, not
        // defaultVal.
        return if (values.containsKey(name)) values[name] else defaultVal
    }

    override fun hasKey(name: String): Boolean = values.containsKey(name)
}
