/*
 * Base bridge whose initialize runs validateConfigs on configs and calls onInitialize only if
 * validation passes; both hooks default to true.
 */
package app.jsbridge2

import app.bridge.config.BridgeConfig

abstract class ConfigurableJsBridge:JsBridge {

    /**
     * 来自构造时配置，必须在初始化(initialize)开始之前完成设置
     */
    lateinit var configs: BridgeConfig

    /**
     * 配置校验
     */
    protected open fun validateConfigs(configs: BridgeConfig): Boolean {
        return true
    }

    /**
     * 初始化实现
     * true - 成功 ， false - 失败
     */
    protected open fun onInitialize(): Boolean {
        return true
    }

    /**
     * 初始化：先校验配置，再执行初始化实现
     */
    override fun initialize(): Boolean {
        // configs is lateinit, so calling initialize before it is set throws
        // UninitializedPropertyAccessException.
        if (!validateConfigs(configs)) {
            return false
        }
        return onInitialize()
    }
}
