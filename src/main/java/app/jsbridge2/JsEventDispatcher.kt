/*
 * params is copied into a new HashMap that allows null values, as sendJsEvent takes, so the
 * caller's map is not shared.
 */
package app.jsbridge2

import com.evdetia.gameshell.utils.EventUtils

/**
 * Sends events to the page under one target name, through the bus event "JsEvent.EventMessage".
 */
open class JsEventDispatcher(private val target: String) {

    fun dispatchEvent(name: String, params: Map<String, Any>) {
        EventUtils.sendJsEvent(target, name, HashMap<String, Any?>(params))
    }
}
