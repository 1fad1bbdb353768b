/*
 * Reads footer settings from JSON, with a default for each field and for a missing object, so
 * fromJson(null) gives Footer(true, "#FFFFFF"). backgroundColor is a var, while the flag is fixed.
 */
package app.ui.footer

import org.json.JSONObject
import java.io.Serializable

/**
 * The footer bar of a web-traffic ad ("footer").
 */
class Footer(
    @JvmField val useHeaderBackgroundColor: Boolean,
    @JvmField var backgroundColor: String
) : Serializable {
    companion object {
        /** A missing footer takes the header's colour. */
        fun fromJson(json: JSONObject?): Footer = Footer(
            json?.optBoolean("use_header_background_color", true) ?: true,
            json?.optString("background_color", "#FFFFFF") ?: "#FFFFFF"
        )
    }
}
