/*
 * Builds one ReportEventNameFilter per map entry, pairing each event constant with its reported
 * name; HashMap iteration gives the list no defined order.
 */
package app.report.mapper

import app.report.filter.ReportEventNameFilter
import app.report.filter.ReportFilter
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * A named translator: maps each ReportEvents constant to the name it is reported under.
 */
class EventTranslator(val name: String) {
    fun mapEvents(eventMaps: HashMap<ReportEvents, String>): List<ReportFilter> {
        return eventMaps.map { ReportEventNameFilter(it.key, it.value) }
    }
}
