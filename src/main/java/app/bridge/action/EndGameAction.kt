/*
 * Handles endGame by firing an app-exit event and reporting success at once; the parameters are
 * ignored.
 */
package app.bridge.action

import app.bridge.response.AdResult
import com.evdetia.gameshell.utils.EventUtils

class EndGameAction : ActionRequestHandler("endGame") {
    override fun dispatchAction(parameters: String): AdResult {
        EventUtils.sendEvent("ApplicationEvents.ExitApp")
        return AdResult.success(true)
    }
}
