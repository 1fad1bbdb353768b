package app.bridge.config

/**
 * 配置读取门面：通过 [fetch]、[fetchOrDefault]、[contains] 读取 [BridgeConfig] 中的配置。
 *
 * @param config 被读取的 [BridgeConfig]。
 */
open class ConfigReader(
    private val config: BridgeConfig
) {

    /**
     * 读取指定键的配置值，直接委托给 [BridgeConfig.getValue]，并传入 [defaultVal]。
     */
    protected fun fetch(name: String, defaultVal: Any?): Any? = config.getValue(name, defaultVal)

    /**
     * 读取配置值；键不存在或值不是 [T] 类型时返回 [defaultVal]。
     *
     * @param name 配置键。
     * @param defaultVal 缺省值；类型 [T]。
     * @return 配置值或 [defaultVal]。
     */
    protected inline fun <reified T> fetchOrDefault(
        name: String,
        defaultVal: T?
    ): T? {
        // A missing key returns defaultVal without calling fetch.
        if (contains(name)) {
            val value = fetch(name, defaultVal)
            // The reified check makes a stored value of another type fall back to defaultVal
            // instead of throwing ClassCastException.
            if (value is T) {
                return value
            }
        }
        return defaultVal
    }

    /**
     * 是否存在该键；委托给 [BridgeConfig.hasKey]。
     */
    protected fun contains(name: String): Boolean = config.hasKey(name)
}
