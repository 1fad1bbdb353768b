/*
 * Wraps EventBus subscription and dispatch in helpers that build EventSubscriber or
 * FilteredEventSubscriber objects, set once to true or false, and send Event objects made from a
 * name and an argument map. SDK readiness uses both sides. A query event is dispatched first, and
 * only when it does not report the SDK as initialized is a filtered subscription, set once to
 * true, registered for the SdkInitialized event carrying that name. sendJsEvent nests a target, an
 * action and arguments inside one generic message event.
 */
package com.evdetia.gameshell.utils

import app.event.Event
import app.event.EventBus
import app.event.EventResult
import app.event.EventSubscriber
import app.event.FilteredEventSubscriber
import app.scene.mapping.SdkResult

object EventUtils {

    private fun isSdkInitialized(sdkName: String): Boolean {
        val result = sendEvent(
            "CommonSdkEvents.IsSdkInitialized",
            hashMapOf("name" to sdkName)
        )
        // With no responder to the query, the SDK counts as not initialized and callers fall back
        // to waiting.
        if (!result.hasResponse()) {
            return false
        }
        // A first response whose data is not an SdkResult also yields false, through the safe
        // cast.
        val sdkResult = result.firstResponse().data() as? SdkResult
        return sdkResult?.isInitialized() ?: false
    }

    // Waits once for the "SdkInitialized" event of the given SDK only.
    private fun onceSdkInitialized(sdkName: String, eventHandler: (args: Event) -> Unit) {
        registerOnceFilteredEvent(
            "CommonSdkEvents.SdkInitialized",
            filter = { it.getArg("sdkName") == sdkName },
            eventHandler = eventHandler
        )
    }

    fun registerEvent(eventName: String, eventHandler: (args: Event) -> Unit) {
        EventBus.subscribe(
            EventSubscriber().also {
                it.setEventName(eventName)
                it.setHandler(eventHandler)
                // With once set to false, the subscription stays for repeated events, unlike
                // registerOnceEvent.
                it.setOnce(false)
            }
        )
    }

    fun registerFilteredEvent(
        eventName: String,
        filter: (args: Event) -> Boolean,
        eventHandler: (args: Event) -> Unit
    ) {
        EventBus.subscribe(
            FilteredEventSubscriber().also {
                it.setEventName(eventName)
                it.setFilter(filter)
                it.setHandler(eventHandler)
                it.setOnce(false)
            }
        )
    }

    fun onSdkInitialized(sdkName: String, eventHandler: () -> Unit) {
        // When the SDK is ready, the handler runs synchronously here. Otherwise it is deferred to
        // a subscription set once to true for the matching SdkInitialized event.
        if (isSdkInitialized(sdkName)) {
            eventHandler()
        } else {
            onceSdkInitialized(sdkName) {
                eventHandler()
            }
        }
    }

    fun registerOnceEvent(eventName: String, eventHandler: (args: Event) -> Unit) {
        EventBus.subscribe(
            EventSubscriber().also {
                it.setEventName(eventName)
                it.setHandler(eventHandler)
                it.setOnce(true)
            }
        )
    }

    fun registerOnceFilteredEvent(
        eventName: String,
        filter: (args: Event) -> Boolean,
        eventHandler: (args: Event) -> Unit
    ) {
        EventBus.subscribe(
            FilteredEventSubscriber().also {
                it.setEventName(eventName)
                it.setFilter(filter)
                it.setHandler(eventHandler)
                it.setOnce(true)
            }
        )
    }

    fun sendEvent(
        eventName: String,
        args: HashMap<String, Any?> = hashMapOf()
    ): EventResult {
        return EventBus.dispatch(
            Event(eventName, args)
        )
    }

    fun sendJsEvent(
        targetName: String,
        eventName: String,
        args: HashMap<String, Any?> = hashMapOf()
    ): EventResult {
        // The caller's event name and args travel as "action" and "args" inside the message event,
        // with "target" naming the receiver.
        return sendEvent(
            "JsEvent.EventMessage",
            hashMapOf(
                "target" to targetName,
                "action" to eventName,
                "args" to args,
            )
        )
    }

    /**
     * triggerEvent and queryEvent only forward to sendEvent. queryEvent always sends an empty
     * argument map.
     */
    fun triggerEvent(eventName: String, args: HashMap<String, Any?> = hashMapOf()): EventResult = sendEvent(eventName, args)

    fun queryEvent(eventName: String): EventResult = sendEvent(eventName)

}
