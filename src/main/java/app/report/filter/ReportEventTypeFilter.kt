/*
 * Built the same way as ReportEventNameFilter, but this class is final.
 */
package app.report.filter

import com.evdetia.gameshell.config.report.ReportEvents

class ReportEventTypeFilter(
    event: ReportEvents,
    customName: String
) : BaseEventFilter(event.name, customName) {
}
