/*
 * Collects filter lists into one ordered list and applies all of them to each event, so an event
 * may come out once, several times or not at all.
 */
package app.report.mapper

import app.report.filter.ReportFilter
import com.evdetia.gameshell.report.ReportEvent

/**
 * The report rules: an event some rule accepts becomes what those rules turn it into (a null
 * transform drops it); an event no rule accepts is reported as it is.
 */
class TranslatorRegistry {
    private val filters = mutableListOf<ReportFilter>()

    fun combine(filterLists: List<List<ReportFilter>>): TranslatorRegistry {
        filterLists.forEach { filters.addAll(it) }
        return this
    }

    fun translate(reportEvent: ReportEvent): List<ReportEvent> {
        val accepted = filters.filter { it.accepts(reportEvent) }
        if (accepted.isEmpty()) {
            return listOf(reportEvent)
        }
        // Example: two accepting filters, one of which transforms to null, give a single event;
        // filters added twice by combine give duplicate events.
        return accepted.mapNotNull { it.transform(reportEvent) }
    }
}
