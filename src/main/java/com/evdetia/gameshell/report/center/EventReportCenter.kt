package com.evdetia.gameshell.report.center

import android.util.Log
import app.event.Event
import app.report2.ReportListener
import com.evdetia.gameshell.report.ReportEvent
import java.util.concurrent.CopyOnWriteArrayList

/** Turns "Common.Report" bus events into [ReportEvent]s and hands them to every report listener. */
class EventReportCenter {

    fun report(event: Event) {
        val source = event["source"] as? ReportEvent.SourceFrom ?: ReportEvent.SourceFrom.Android
        val name = event.getString("name") ?: return
        @Suppress("UNCHECKED_CAST")
        val args = event["args"] as? HashMap<String, Any?>
        val reportEvent = ReportEvent(source, name, args)
        Log.i(TAG, "report: $reportEvent")
        for (listener in listeners) {
            try {
                listener.handle(reportEvent)
            } catch (e: Exception) {
                Log.e(TAG, "report: listener failed on [$name]", e)
            }
        }
    }

    companion object {
        const val TAG = "EventReportCenter"
        private val listeners = CopyOnWriteArrayList<ReportListener>()

        fun addListener(listener: ReportListener) {
            listeners.addIfAbsent(listener)
        }

        fun removeListener(listener: ReportListener) {
            listeners.remove(listener)
        }
    }
}
