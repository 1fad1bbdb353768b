/*
 * Passes the ReportEvents constant's name and a custom event name to BaseEventFilter.
 */
package app.report.filter

import com.evdetia.gameshell.config.report.ReportEvents

open class ReportEventNameFilter(
    reportEvent: ReportEvents,
    customEventName: String
) : BaseEventFilter(reportEvent.name, customEventName)
