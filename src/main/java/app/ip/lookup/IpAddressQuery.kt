package app.ip.lookup

/**
 * Pairs a lookup endpoint with the parser for its response body.
 */
interface IpAddressQuery {

    /**
     * 获取查询的host
     *
     * @return 查询的host
     */
    fun getQueryHost(): String

    /**
     * 解析应答，获取到IP
     * @param content 应答内容
     * @return IP地址
     */
    fun parseIp(content: String): String
}
