/*
 * Non-integers are truncated by toInt, so 3.7 passes when 3 is listed; non-numbers never pass.
 */
package app.report.filter2

/**
 * Lets through the numeric values listed in [actionWhiteList].
 */
class ActionWhiteListCondition(private val actionWhiteList: List<Int>) : ValueFilter {
    override fun accepts(value: Any): Boolean = value is Number && actionWhiteList.contains(value.toInt())
}
