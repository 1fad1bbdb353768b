/*
 * Carries a report sent from the page and sends it through ReportBuilder marked as coming from
 * JavaScript; args are copied into a HashMap first, and null args send none.
 */
package app.report

import app.report2.ReportBuilder
import com.evdetia.gameshell.report.ReportEvent

/**
 * A report the page sends: its name and args.
 */
class PageReportEvent {
    var name: String = ""
    var args: Map<String, Any?>? = null

    fun report() {
        val builder = ReportBuilder(name)
        args?.let { builder.putAllArgs(HashMap(it)) }
        builder.send(ReportEvent.SourceFrom.JavaScript)
    }

    override fun toString(): String = "PageReportEvent($name, $args)"
}
