/*
 * Answers getChannel with the value stored under customChannel, read again on each request; the
 * parameters are ignored.
 */
package app.bridge.action

import app.bridge.response.AdResult

class GetChannelAction : ActionRequestHandler("getChannel") {

    private fun getCustomChannel(): String {
        return getStoredValue("customChannel");
    }

    override fun dispatchAction(parameters: String): AdResult {
        return AdResult.success(getCustomChannel())
    }
}
