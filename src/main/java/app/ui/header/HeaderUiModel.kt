/*
 * Reads header styling from JSON with a default for each field, so a partial or null object still
 * gives a full model. For example, fromJson(null) has a min height of 60 and the count-down format
 * "%s".
 */
package app.ui.header

import org.json.JSONObject
import java.io.Serializable

/**
 * Colours, height and countdown text of the web-traffic header ("web_traffic_header").
 */
class HeaderUiModel(
    @JvmField val backgroundColor: String,
    @JvmField val closeButtonColor: String,
    @JvmField val minHeight: Int,
    @JvmField val countDownFormat: String
) : Serializable {
    companion object {
        fun fromJson(json: JSONObject?): HeaderUiModel = HeaderUiModel(
            json?.optString("background_color", "#FFFFFF") ?: "#FFFFFF",
            json?.optString("close_button_color", "#000000") ?: "#000000",
            json?.optInt("min_height", 60) ?: 60,
            json?.optString("count_down_format", "%s") ?: "%s"
        )
    }
}
