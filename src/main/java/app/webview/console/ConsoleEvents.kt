/*
 * An SdkModule named ConsoleEvents that hands every event to the base class and always reports
 * success when initialised at a scene.
 */
package app.webview.console

import app.event.Event
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams

class ConsoleEvents : SdkModule("ConsoleEvents") {

    companion object {
        private const val LOG_TAG = "ConsoleEventsSdk"
    }

    override fun handleEvent(args: Event) {
        super.handleEvent(args)
    }

    override fun onInitAtScene(configs: SdkParams?): SdkResult? = SdkResult.withFlag(true)
}
