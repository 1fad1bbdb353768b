/*
 * Base for bridge handlers that also listen for send requests, with a shared fallback result for
 * unhandled cases.
 */
package app.bridge.action

import app.bridge.base.BaseBridgeHandler
import app.bridge.response.AdResult
import app.context.android.AndroidContext

abstract class BaseResultHandler : BaseBridgeHandler(), AndroidContext.SendRequestListener {
    protected fun unhandledResult(): AdResult {
        return AdResult.of()
    }
}
