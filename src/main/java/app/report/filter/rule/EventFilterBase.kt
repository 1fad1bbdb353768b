/*
 * Subclasses write only matches; accepts forwards to it, so the EventMatcher contract is met
 * through matches.
 */
package app.report.filter.rule

import com.evdetia.gameshell.report.ReportEvent

// 事件过滤规则基类: accepts 即 matches
abstract class EventFilterBase : EventMatcher {

  abstract fun matches(reportEvent: ReportEvent): Boolean

  override fun accepts(reportEvent: ReportEvent): Boolean = matches(reportEvent)
}
