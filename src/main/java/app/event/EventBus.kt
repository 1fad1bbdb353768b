/*
 * Keeps listeners and subscribers in copy-on-write lists, so dispatch iterates a snapshot while
 * registration or removal goes on. Each call returns the event's own result, holding the answers
 * given during that call. The companion methods forward to one shared instance.
 */
package app.event

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide event bus. Dispatch is synchronous, on the caller's thread: every registered
 * listener sees every event, then the subscribers whose name (and filter) match.
 */
class EventBus {
    private val listeners = CopyOnWriteArrayList<EventListener>()
    private val subscribers = CopyOnWriteArrayList<EventSubscriber>()

    fun register(listener: EventListener) {
        // Duplicates are skipped here, but subscribe adds every time, so a subscriber added twice
        // runs twice.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun addListener(listener: EventListener) = register(listener)

    fun unregister(listener: EventListener) {
        listeners.remove(listener)
    }

    fun subscribe(subscriber: EventSubscriber) {
        subscribers.add(subscriber)
    }

    fun dispatch(event: Event): EventResult {
        for (l in listeners) {
            // A failing handler is logged and the loop goes on, so one listener cannot stop the
            // rest.
            try {
                l.handleEvent(event)
            } catch (e: Exception) {
                Log.e(TAG, "dispatch: listener failed on [${event.name}]", e)
            }
        }
        for (s in subscribers) {
            if (!s.accepts(event)) continue
            // Removed before it runs, so a handler that throws, or that dispatches the same event
            // again, still fires only once.
            if (s.isOnce()) subscribers.remove(s)
            try {
                s.handle(event)
            } catch (e: Exception) {
                Log.e(TAG, "dispatch: subscriber failed on [${event.name}]", e)
            }
        }
        return event.result
    }

    fun post(event: Event) {
        dispatch(event)
    }

    companion object {
        const val TAG = "EventBus"
        val instance = EventBus()

        fun register(listener: EventListener) = instance.register(listener)
        fun subscribe(subscriber: EventSubscriber) = instance.subscribe(subscriber)
        fun dispatch(event: Event): EventResult = instance.dispatch(event)
        fun post(event: Event) = instance.post(event)
    }
}
