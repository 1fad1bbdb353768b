/*
 * Compares the event's type with the name by exact, case-sensitive string equality.
 */
package app.report.filter.rule

import com.evdetia.gameshell.report.ReportEvent

// 匹配事件名(EventType)的过滤规则
open class EventNameMatcher(private val eventName: String) : EventFilterBase() {
  override fun matches(reportEvent: ReportEvent): Boolean = reportEvent.getType() == eventName
}
