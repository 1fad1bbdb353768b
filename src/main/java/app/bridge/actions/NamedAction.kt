/*
 * Lets a handler claim only the requests whose invokeName exactly equals its fixed action name, so
 * subclasses just supply the name and handleRequest.
 */
package app.bridge.actions

import app.debug.inspect.AdvertiseRequest

abstract class NamedAction(private val actionName: String): BridgeHandler() {
    final override fun canHandle(request: AdvertiseRequest): Boolean {
        this.actionName.takeIf { request.invokeName == it }?.let {
            return true
        }
        return false
    }
}
