/*
 * A single yes/no check on a report event, combined by CompositeEventFilter.
 */
package app.report.filter.rule

import com.evdetia.gameshell.report.ReportEvent

interface EventMatcher {
  fun accepts(reportEvent: ReportEvent): Boolean
}
