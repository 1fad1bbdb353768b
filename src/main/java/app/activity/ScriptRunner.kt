/*
 * Each WebViewClient override forwards to pageListener and does nothing while it is null;
 * onPageFinished passes on only the URL. The nested objects keep no state and share none with the
 * client. Scripts converts pixels and runs scripts, JsonHelper reads and merges JSON, and the rest
 * wrap placement creation, URL checks, OM session calls and dp conversion.
 */
package app.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ad.module.JSEngine
import app.ad.om.OmAdSession
import app.placement.callbacks.PlacementImpl
import com.hyprmx.android.sdk.placement.Placement
import com.iab.omid.library.adsession.CreativeType
import com.iab.omid.library.adsession.FriendlyObstructionPurpose
import com.iab.omid.library.adsession.ImpressionType
import com.iab.omid.library.adsession.Owner
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * The WebViewClient of an ad's web view: it hands the page's events to [pageListener]. Small
 * helpers the SDK code reaches under this one name sit beside it.
 */
class ScriptRunner : WebViewClient() {
    var pageListener: PageListener? = null

    override fun onPageCommitVisible(view: WebView, url: String) {
        pageListener?.onPageCommitVisible(view)
    }

    /**
     * This is the String overload. With no listener it answers false, so the WebView goes on to
     * load the URL itself.
     */
    @Deprecated("The WebView calls it for the request form too")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        pageListener?.shouldOverrideUrlLoading(view, url) ?: false

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        pageListener?.onPageStarted(view, url, favicon)
    }

    @Deprecated("The WebView calls it for main-frame errors")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        pageListener?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onPageFinished(view: WebView, url: String) {
        pageListener?.onPageFinished(url)
    }

    /**
     * toDp divides by the display density and rounds to the nearest whole number, halves up. At
     * density 2.0, 300 px gives 150 and 301 px gives 151.
     */
    companion object Scripts {
        /** Pixels in density-independent pixels. */
        fun toDp(px: Int, context: Context): Int = Math.round(px / context.resources.displayMetrics.density)

        suspend fun evaluate(engine: JSEngine, script: String) = engine.evaluate(script)
    }

    class JsonHelper {
        /**
         * isNull is true for a missing key and for an explicit JSON null alike. So {} and
         * {"a":null} give null for "a", while {"a":5} gives "5".
         */
        companion object {
            /** The string at [key], or null when the key is missing or JSON null. */
            fun optStringOrNull(json: JSONObject, key: String): String? =
                if (json.isNull(key)) null else json.optString(key)

            /** Copies every key of [source] into [target]; a key in both takes the value of [source]. */
            fun merge(target: JSONObject, source: JSONObject) {
                // Changes target in place: target {"a":1,"b":2} merged with source {"b":3} becomes
                // {"a":1,"b":3}. A nested object present in both is replaced whole, not merged key
                // by key.
                for (key in source.keys()) {
                    target.put(key, source.get(key))
                }
            }
        }
    }

    object PlacementHelper {
        /** A placement the SDK's script has not configured: no delegator and no type. */
        fun createPlacement(placementName: String): Placement = PlacementImpl(null, placementName, "")
    }

    object UrlValidator {
        fun isValidUrl(url: String): Boolean = URLUtil.isValidUrl(url)
    }

    /** What an ad screen does with its page's events. */
    interface PageListener {
        fun onPageCommitVisible(view: WebView)

        /**
         * True means the listener has taken the URL over and the WebView must not load it; false
         * lets the load go on.
         */
        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean

        fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)

        fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String)

        fun onPageFinished(url: String)

        /** The page listeners' defaults. */
        object Defaults {
            /** By default the web view loads every URL itself. */
            @JvmStatic
            fun shouldOverrideUrlLoading(listener: PageListener, view: WebView, url: String): Boolean = false

            /** By default a started page needs nothing more. */
            @JvmStatic
            fun onPageStarted(context: Context, url: String) {
            }
        }
    }

    /** The OM sessions' helpers, each acting on the session's OM AdSession if one was created, and the checks of their arguments. */
    object OmSessionHelper {
        @JvmStatic
        fun startSession(session: OmAdSession) {
            session.adSession?.start()
        }

        @JvmStatic
        fun stopSession(session: OmAdSession) {
            session.adSession?.finish()
        }

        /** Registering a session starts its measurement, before load and impression are sent. */
        @JvmStatic
        fun registerSession(session: OmAdSession) = startSession(session)

        /**
         * Tells OM that view, such as a control drawn over the ad, is a known overlay that should
         * not count against the ad's viewability. detailedReason may be null.
         */
        @JvmStatic
        fun addFriendlyObstruction(session: OmAdSession, view: View, purpose: FriendlyObstructionPurpose, detailedReason: String?) {
            session.adSession?.addFriendlyObstruction(view, purpose, detailedReason)
        }

        @JvmStatic
        fun checkNotNull(value: Any?, message: String) {
            if (value == null) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkNotNullOrEmpty(value: String?, message: String) {
            // Rejects null and zero-length text; a value of one space passes.
            if (value.isNullOrEmpty()) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkMaxLength(value: String, maxLength: Int, message: String) {
            // Compares length in UTF-16 chars, and a value exactly maxLength long passes. With
            // maxLength 256, 256 chars pass and 257 throw.
            if (value.length > maxLength) throw IllegalArgumentException(message)
        }

        /** Only the impression owner is checked here: OM counts no impression that nobody owns. */
        @JvmStatic
        fun checkTypes(impressionOwner: Owner, creativeType: CreativeType?, impressionType: ImpressionType?) {
            if (impressionOwner == Owner.NONE) throw IllegalArgumentException("Impression owner is none")
        }
    }

    class ViewUtils {
        companion object {
            /** A colour such as "#RRGGBB" or "#AARRGGBB"; throws IllegalArgumentException on any other text. */
            fun parseColor(color: String): Int = Color.parseColor(color)

            /**
             * applyDimension multiplies by the density, and roundToInt rounds halves up, so at
             * density 1.5, 15 dp gives 22.5 and then 23. A round trip through toDp can drift: 301
             * px at density 2.0 gives 151 dp, and back gives 302 px.
             */
            fun dpToPx(dp: Int, context: Context): Int =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()
        }
    }
}
