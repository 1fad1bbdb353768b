package app.report.filter2

/**
 * Implementations decide per value; the parameter is non-null, so null never reaches accepts.
 */
interface ValueFilter {
    /**
     * 是否放行
     *
     * @param value 待检查的值
     * @return 返回true表示放行，false表示过滤
     */
    fun accepts(value: Any): Boolean

}
