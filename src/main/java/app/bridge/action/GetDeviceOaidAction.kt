package app.bridge.action

import app.bridge.response.AdResult

class GetDeviceOaidAction : ActionRequestHandler("getDeviceOAID") {
    override fun dispatchAction(parameters: String): AdResult {
        // OAID lookup is not supported; always reports a failure
        return AdResult.fail("not implemented")
    }
}
