package app.bridge.config

/**
 * The settings a bridge and its contexts are built with, keyed by name ("CommonBridgeConfig.*").
 */
interface BridgeConfig {

    /**
     * The value stored under [name], or [defaultVal] when there is none.
     */
    fun getValue(name: String, defaultVal: Any? = null): Any?

    fun hasKey(name: String): Boolean
}
