/*
 * Matches events by exact, case-sensitive type equality and builds each replacement through
 * ReportBuilder.createEvent with the original args; subclasses may override both.
 */
package app.report.filter

import app.report2.ReportBuilder
import com.evdetia.gameshell.report.ReportEvent

/**
 * Lets through the events named [eventName] and reports them under [customName], args unchanged.
 */
open class BaseEventFilter(private val eventName: String, private val customName: String) : ReportFilter {

    override fun accepts(reportEvent: ReportEvent): Boolean = reportEvent.getType() == eventName

    override fun transform(reportEvent: ReportEvent): ReportEvent? =
        ReportBuilder.createEvent(customName, reportEvent.getArgs())
}
