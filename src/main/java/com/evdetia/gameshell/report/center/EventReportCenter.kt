/*
 * Converts a bus event into a ReportEvent, passes it through the translators and delivers every
 * result to each registered listener. The listener list is shared by all instances.
 */
package com.evdetia.gameshell.report.center

import android.util.Log
import app.event.Event
import app.report.config.ReportTranslators
import app.report2.ReportListener
import com.evdetia.gameshell.report.ReportEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Turns "Common.Report" bus events into [ReportEvent]s, runs the report rules on them and hands the results to every report listener. */
class EventReportCenter {

    fun report(event: Event) {
        // A missing source, or one that is not a SourceFrom, counts as Android.
        val source = event["source"] as? ReportEvent.SourceFrom ?: ReportEvent.SourceFrom.Android
        // Events without a name are dropped before any listener sees them.
        val name = event.getString("name") ?: return
        @Suppress("UNCHECKED_CAST")
        val args = event["args"] as? HashMap<String, Any?>
        val reportEvent = ReportEvent(source, name, args)
        Log.i(TAG, "report: $reportEvent")
        // The naming and filtering rules decide what the listeners get.
        for (translated in ReportTranslators.translators.translate(reportEvent)) {
            for (listener in listeners) {
                // A failing listener is logged, and the remaining listeners still get the event.
                try {
                    listener.handle(translated)
                } catch (e: Exception) {
                    Log.e(TAG, "report: listener failed on [${translated.name}]", e)
                }
            }
        }
    }

    companion object {
        const val TAG = "EventReportCenter"
        private val listeners = CopyOnWriteArrayList<ReportListener>()

        fun addListener(listener: ReportListener) {
            // Adding the same listener twice keeps only one entry.
            listeners.addIfAbsent(listener)
        }
    }
}
