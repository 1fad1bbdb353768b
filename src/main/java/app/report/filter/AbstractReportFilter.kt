/*
 * Delegates each accept decision to a composite of added matchers, inverting the result once
 * negate has been called; transform returns events unchanged.
 */
package app.report.filter

import app.report.filter.rule.CompositeEventFilter
import app.report.filter.rule.EventMatcher
import com.evdetia.gameshell.report.ReportEvent

// 事件过滤规则实现基类
abstract class AbstractReportFilter : ReportFilter {

  private val compositeFilter = CompositeEventFilter()
  private var negative: Boolean = false

  // 通用事件过滤入口
  override fun accepts(reportEvent: ReportEvent): Boolean {
    val accepts: Boolean = compositeFilter.accepts(reportEvent)
    return if (negative) !accepts else accepts
  }

  fun addFilter(filter: EventMatcher) {
    compositeFilter.addFilter(filter)
  }

  // 过滤规则取反
  fun negate() {
    // One-way switch: nothing resets it, so calling negate twice still inverts only once.
    negative = true
  }

  // 默认不对事件进行转换
  override fun transform(reportEvent: ReportEvent): ReportEvent = reportEvent
}
