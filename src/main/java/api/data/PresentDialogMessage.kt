/*
 * Fields become null, not empty, when missing or JSON null. A missing or non-array "buttons" gives
 * a null list rather than an empty one, so callers check each field. @JvmField exposes the fields
 * to Java as plain fields.
 */
package api.data

import app.activity.ScriptRunner.JsonHelper.Companion.optStringOrNull
import com.hyprmx.android.sdk.utility.HyprMXLog
import org.json.JSONException
import org.json.JSONObject

/**
 * A dialog the ad page asks for: {"title", "message", "buttons": [{"name", "action"}]}; each field may be missing.
 */
class PresentDialogMessage(
    @JvmField val title: String?,
    @JvmField val message: String?,
    @JvmField val buttons: List<DialogButton>?
) {
    /** A button's label and the action sent back to the page when it is pressed. */
    class DialogButton(@JvmField val name: String?, @JvmField val action: String?)

    companion object {
        /** The message in [json], or null (logged) when it is not a JSON object. */
        @JvmStatic
        fun fromJson(json: String): PresentDialogMessage? = try {
            val message = JSONObject(json)
            val buttons = message.optJSONArray("buttons")
            // Buttons keep their array order, so [{"name":"OK","action":"close"}] gives one
            // DialogButton with name OK and action close. getJSONObject throws when an element is
            // not an object, so one bad button makes fromJson return null for the whole message.
            PresentDialogMessage(
                optStringOrNull(message, "title"),
                optStringOrNull(message, "message"),
                buttons?.let { array ->
                    List(array.length()) { array.getJSONObject(it) }
                        .map { DialogButton(optStringOrNull(it, "name"), optStringOrNull(it, "action")) }
                }
            )
        } catch (e: JSONException) {
            HyprMXLog.e("Invalid dialog message: ${e.message}")
            null
        }
    }
}
