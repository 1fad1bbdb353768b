/*
 * Matches only when every added matcher accepts the event, checked in insertion order and stopping
 * at the first rejection; an empty list matches every event.
 */
package app.report.filter.rule

import com.evdetia.gameshell.report.ReportEvent

// 组合型事件过滤规则实现
class CompositeEventFilter : EventFilterBase() {
  private val filters: MutableList<EventMatcher> = mutableListOf()

  override fun matches(reportEvent: ReportEvent): Boolean = filters.all { it.accepts(reportEvent) }

  fun addFilter(newFilter: EventMatcher) {
    filters.add(newFilter)
  }
}
