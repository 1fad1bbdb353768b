/*
 * Wraps each entry of the event-to-string map in a ReportEventTypeFilter. The output order follows
 * HashMap iteration rather than insertion, and an empty map gives an empty list.
 */
package app.report.mapper

import app.report.filter.ReportEventTypeFilter
import app.report.filter.ReportFilter
import com.evdetia.gameshell.config.report.ReportEvents

class ReportEventMapper {
    fun toReportList(eventMaps: HashMap<ReportEvents, String>): List<ReportFilter> {
        val list = mutableListOf<ReportFilter>()
        for (entry in eventMaps.entries) {
            list.add(ReportEventTypeFilter(entry.key, entry.value))
        }
        return list
    }
}
