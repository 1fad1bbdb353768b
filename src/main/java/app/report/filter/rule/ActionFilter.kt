/*
 * When asJSObject or get(key) gives null, defaultValue is tested instead, so defaultValue 0 with a
 * whitelist of [0, 1] passes such an event.
 */
package app.report.filter.rule

import app.report.filter2.ValueFilter
import com.evdetia.gameshell.report.ReportEvent

// 按事件参数 key 的值过滤, 参数缺失时检查 defaultValue
open class ActionFilter(
  private val key: String,
  private val defaultValue: Int,
  private val condition: ValueFilter
) : EventFilterBase() {
  override fun matches(reportEvent: ReportEvent): Boolean =
    condition.accepts(reportEvent.asJSObject()?.get(key) ?: defaultValue)
}
