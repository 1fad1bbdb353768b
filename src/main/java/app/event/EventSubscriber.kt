/*
 * Holds a name, a handler and a once flag, each set through setters. EventBus asks accepts and
 * then calls handle, and FilteredEventSubscriber adds a predicate to the name match.
 */
package app.event

/** Runs a handler for the events of one name, once or every time. */
open class EventSubscriber {
    private var eventName: String = ""
    private var handler: ((Event) -> Unit)? = null
    private var once: Boolean = false

    fun setEventName(name: String) {
        eventName = name
    }

    fun setHandler(handler: (Event) -> Unit) {
        this.handler = handler
    }

    fun setOnce(once: Boolean) {
        this.once = once
    }

    fun isOnce(): Boolean = once

    open fun accepts(event: Event): Boolean = event.name == eventName

    fun handle(event: Event) {
        // With no handler set, a matching event passes without effect, and a once subscriber is
        // still removed.
        handler?.invoke(event)
    }
}

/** An [EventSubscriber] that also needs its filter to pass. */
class FilteredEventSubscriber : EventSubscriber() {
    private var filter: (Event) -> Boolean = { true }

    fun setFilter(filter: (Event) -> Boolean) {
        this.filter = filter
    }

    override fun accepts(event: Event): Boolean = super.accepts(event) && filter(event)
}
