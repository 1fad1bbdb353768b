package app.activity

import android.content.Context
import android.webkit.URLUtil
import app.ad.module.JSEngine
import app.placement.callbacks.PlacementImpl
import com.hyprmx.android.sdk.placement.Placement
import org.json.JSONObject

/**
 * Small helpers the SDK code reaches under this one name.
 */
class ScriptRunner {

    companion object Scripts {
        /** Pixels in density-independent pixels. */
        fun toDp(px: Int, context: Context): Int = Math.round(px / context.resources.displayMetrics.density)

        suspend fun evaluate(engine: JSEngine, script: String) = engine.evaluate(script)
    }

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

        suspend fun evaluate(engine: JSEngine, script: String) = engine.evaluate(script)

        /** A placement the SDK's script has not configured: no delegator and no type. */
        fun createPlacement(placementName: String): Placement = PlacementImpl(null, placementName, "")
    }

    object UrlValidator {
        fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
    }
}
