/*
 * A single shared instance forwards each handler to the global event bus; what happens when the
 * same handler is registered twice is up to the bus.
 */
package app.report

import app.event.EventBus
import app.event.EventListener

/** Puts the app's report handlers on the event bus; usable before the Application has a context. */
class ReporterRegistry private constructor() {
    fun register(handler: EventListener) {
        EventBus.instance.register(handler)
    }

    companion object {
        val instance = ReporterRegistry()
    }
}
