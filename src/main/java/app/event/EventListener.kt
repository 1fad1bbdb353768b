/*
 * Implemented by objects registered with EventBus.register; handleEvent runs synchronously during
 * dispatch.
 */
package app.event

/** Receives every event dispatched on the [EventBus] it is registered with. */
interface EventListener {
    fun handleEvent(args: Event)
}
