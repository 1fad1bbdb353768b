/*
 * Builds report events from a name and a map of arguments. It either returns them as ReportEvent
 * objects or posts them on the shared EventBus as a "Common.Report" event. Arguments build up in
 * one builder until createEvent or send is called, and the companion functions wrap the whole
 * create, fill and send sequence for one-off calls.
 */
package app.report2

import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.report.ReportEvent
import app.event.Event
import app.event.EventBus

/**
 * 上报事件构造器
 */
class ReportBuilder(private var eventName: String) {
    /**
     * This map itself, not a copy, goes into createEvent's ReportEvent and into send's payload, so
     * later putArg calls change that same map.
     */
    private val eventArgs = HashMap<String, Any?>()
    fun createEvent(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android): ReportEvent {
        return ReportEvent(
            sourceFrom = sourceFrom,
            name = eventName,
            args = eventArgs
        )
    }

    fun putArg(key: String, value: Any) {
        eventArgs[key] = value
    }

    /**
     * Entries in args overwrite any existing keys of the same name.
     */
    fun putAllArgs(args: HashMap<String, Any?>) {
        eventArgs.putAll(args)
    }

    fun send(sourceFrom: ReportEvent.SourceFrom = ReportEvent.SourceFrom.Android) {
        // Posts a plain map with the keys source, name and args rather than a ReportEvent, so
        // handlers of "Common.Report" must read those keys.
        EventBus.instance.post(
            Event("Common.Report", mapOf(
            "source" to sourceFrom,
            "name" to eventName,
            "args" to eventArgs
        )))
    }

    companion object {
        fun createEvent(
            eventName: String,
            args: HashMap<String, Any?>? = null
        ): ReportEvent {
            val builder = ReportBuilder(eventName)
            // A null args leaves the event with an empty argument map.
            args?.let { builder.putAllArgs(it) }
            return builder.createEvent()
        }

        fun sendEvent(
            eventName: ReportEvents,
            args: HashMap<String, Any?>? = null
        ) {
            // Only the enum constant's declared name is sent as the event name.
            sendNamedEvent(eventName.name, args)
        }

        /** The names other callers use for [sendEvent]. */
        fun report(eventName: ReportEvents, args: Map<String, Any?>? = null) = sendEvent(eventName, args?.let { HashMap(it) })
        /**
         * Same as report. All these paths end in sendNamedEvent.
         */
        fun reportEvent(eventName: ReportEvents, args: Map<String, Any?>? = null) = report(eventName, args)
        fun put(eventName: ReportEvents, args: Map<String, Any?>? = null) = report(eventName, args)

        fun sendNamedEvent(
            eventName: String,
            args: HashMap<String, Any?>? = null
        ) {
            val builder = ReportBuilder(eventName)
            args?.let { builder.putAllArgs(it) }
            builder.send()
        }
    }
}
