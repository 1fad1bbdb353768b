/*
 * fromJson needs all four keys: title, message, exit_button and continue_button. getString turns a
 * number into text, but a missing key throws JSONException and gives failure code 1, the same as
 * text that is not JSON. For example
 * {"title":"Leave?","message":"Sure?","exit_button":"Leave","continue_button":"Stay"} gives a
 * Success.
 */
package api.data

import app.media.Result
import org.json.JSONException
import org.json.JSONObject

/**
 * The dialog shown when the user tries to leave an ad early ("cancellation_dialog").
 */
class AdExtras(
    val title: String,
    val message: String,
    val exitButton: String,
    val continueButton: String
) : java.io.Serializable {
    companion object {
        /** Failure code 0 when there is no dialog, 1 when its JSON does not parse. */
        fun fromJson(json: String?): Result<AdExtras> {
            // Null and empty text both return here, before any parsing, so the failure carries no
            // exception.
            if (json.isNullOrEmpty()) return Result.Failure("No cancellation dialog", 0, null)
            return try {
                val dialog = JSONObject(json)
                Result.Success(
                    AdExtras(
                        dialog.getString("title"),
                        dialog.getString("message"),
                        dialog.getString("exit_button"),
                        dialog.getString("continue_button")
                    )
                )
            } catch (e: JSONException) {
                Result.Failure("Exception parsing cancellation dialog", 1, e)
            }
        }
    }
}
