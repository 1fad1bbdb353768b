package app.report.mapper

import app.report.filter.ReportEventTypeFilter
import app.report.filter.ReportFilter
import com.evdetia.gameshell.config.report.ReportEvents

class ReportEventMapper {
    /**
     * Builds one filter per entry in HashMap iteration order, which is unspecified. An empty map
     * gives an empty list.
     */
    fun toReportList(eventMaps: HashMap<ReportEvents, String>): List<ReportFilter> {
        val list = mutableListOf<ReportFilter>()
        val entrySet = eventMaps.entries
        for (entry in entrySet) {
            val eventFilter = ReportEventTypeFilter(entry.key, entry.value)
            list.add(eventFilter)
        }
        return list
    }
}
