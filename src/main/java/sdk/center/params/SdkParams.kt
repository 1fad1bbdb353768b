package sdk.center.params

/**
 * SDK的设置接口对象
 */
interface SdkParams
{
    /**
     * 设置参数
     *
     * @param key 键值
     * @param value 值数据
     **/
    fun setParam(key: String, value: Any?)

    /**
     * 获取参数
     *
     * @param key 键值
     * @param defaultVal 默认值
     *
     * @return 目标对象
     * */
    fun getParam(key: String, defaultVal: Any? = null): Any?
}
