package app.activity

import android.webkit.URLUtil
import org.json.JSONObject

/**
 * Small helpers the SDK code reaches under this one name.
 */
class ScriptRunner {

    class JsonHelper {
        companion object {
            /** The string at [key], or null when the key is missing or JSON null. */
            fun optStringOrNull(json: JSONObject, key: String): String? =
                if (json.isNull(key)) null else json.optString(key)
        }
    }

    object DpConverter {
        /** Copies every key of [source] into [target]; a key in both takes the value of [source]. */
        fun merge(target: JSONObject, source: JSONObject) {
            for (key in source.keys()) {
                target.put(key, source.get(key))
            }
        }
    }

    object UrlValidator {
        fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
    }
}
