/*
 * Routes one bus event to the bridge and leaves every other event to BaseContext.
 */
package app.jsbridge2.context.events

import app.bridge.response.BaseContext
import app.event.Event

/**
 * Hands native events to the page: the bus event "JsEvent.EventMessage" {target, action, args}
 * (EventUtils.sendJsEvent, JsEventDispatcher) becomes `window['_abr_'].onEvent(target, action, args)`.
 */
class BridgeEventsContext : BaseContext() {

    override fun handleEvent(args: Event) {
        // A missing target or action becomes an empty string, args passes through as it is and may
        // be null, and with no bridge the event is dropped.
        when (args.eventName()) {
            "JsEvent.EventMessage" -> getBridge()?.dispatchEvent(
                args.getString("target", ""),
                args.getString("action", ""),
                args.param("args")
            )

            else -> super.handleEvent(args)
        }
    }
}
