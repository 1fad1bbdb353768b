/*
 * Answers the switch query by dispatching an AF.IsOrganicUser event on the EventBus and inverting
 * its boolean value, so the switch is off for organic users. A failed dispatch yields an error
 * result, and any exception is logged and returned as an error containing its message.
 */
package app.jsbridge2

import android.util.Log
import app.event.Event
import app.event.EventBus
import app.event.asBoolean
import app.bridge.response.AdResult
import app.jsbridge2.response.client.ResponseClient

class OrganicUserResponseClient: ResponseClient() {
    override fun queryIsSwitchOn(): AdResult {
        return try {
            val result = EventBus.dispatch(Event("AF.IsOrganicUser"))
            val switchOn: Boolean
            if (result.isSuccess) {
                // 自然量用户时开关关闭
                switchOn = (!result.value().asBoolean())
            } else {
                return AdResult.error("switch state unknown")
            }
            AdResult.ofBoolean(switchOn)
        } catch (e: Exception) {
            Log.e("BaseResponseClient", "queryIsSwitchOn: query switch state error", e)
            AdResult.error("query error, message=>" + e.message)
        }
    }
}
