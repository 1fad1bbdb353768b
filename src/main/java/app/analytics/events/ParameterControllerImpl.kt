package app.analytics.events

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import app.ad.module.JsBridge
import app.ad.module.CloseableJSEngine
import app.parameters.PreloadParameters
import app.webview.lifecycle.WebViewObserver
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Exposes parameter lookups to JavaScript running in the engine; each bridge call launches a
 * coroutine in this scope and answers by evaluating a script that invokes the callback function
 * named by the caller.
 */
@SuppressLint("AddJavascriptInterface")
class ParameterControllerImpl(
    private val jsEngine: CloseableJSEngine,
    private val baseParameters: ParameterCollectorIf,
    private val vastParameters: ParameterCollectorIf,
    private val preloadedMraidParameters: ParameterCollectorIf,
    private val preloadedVastCache: PreloadParameters,
    private val powerSaveModeListener: WebViewObserver,
    scope: CoroutineScope,
) : ParameterController, CoroutineScope {
    /**
     * Builds on the given scope's context, so cancelling that scope also cancels pending bridge
     * replies; the name only labels these coroutines.
     */
    override val coroutineContext: CoroutineContext = scope.coroutineContext + CoroutineName("ParameterControllerImpl")

    /**
     * Registration at construction lets scripts reach these methods under the name
     * HYPRRequestParamListener as soon as the object exists; the cast throws ClassCastException if
     * the engine is not a JsBridge.
     */
    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRRequestParamListener")
    }

    override suspend fun getMraidParams(): JSONObject {
        return preloadedMraidParameters.getParameters()
    }

    // Without a preload offer id the regular VAST parameters are used, otherwise the cached ones.
    override suspend fun getVastParams(preloadOfferID: String?): JSONObject {
        // isNullOrEmpty treats both null and "" as having no preload offer.
        return if (preloadOfferID.isNullOrEmpty()) {
            vastParameters.getParameters()
        } else {
            preloadedVastCache.getParametersForAdId(preloadOfferID)
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    override fun getCacheParams(context: String, preloadOfferID: String?, callback: String) {
        launch {
            // Builds one object holding both the VAST and the MRAID parameters.
            val result = JSONObject().apply {
                merge(getVastParams(preloadOfferID))
                merge(getMraidParams())
            }

            val debugJson = getVastParams(preloadOfferID).toString()
            println(debugJson)
            val mraidParams = getMraidParams().toString()
            println(mraidParams)
            // context is quoted as a JSON string literal, while result is inserted as raw JSON,
            // giving a call such as cb("abc", {...}).
            jsEngine.evaluate("$callback(${JSONObject.quote(context)}, $result)")
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    override fun getErrorParams(errorAsString: String, callback: String) {
        launch {
            // Error replies carry only the base parameters, after the quoted error text.
            jsEngine.evaluate("$callback(${JSONObject.quote(errorAsString)}, ${baseParameters.getParameters()})")
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    override fun getCatalogFrameParams(placementName: String, callback: String) {
        launch {
            jsEngine.evaluate("$callback(${JSONObject.quote(placementName)}, ${baseParameters.getParameters()})")
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    override fun getTrackingParams(placement: String, trackingURL: String, callback: String) {
        launch {
            // quote escapes both strings into JSON string literals, so the generated call receives
            // them as plain string arguments.
            jsEngine.evaluate("$callback(${JSONObject.quote(placement)}, ${JSONObject.quote(trackingURL)}, ${baseParameters.getParameters()})")
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    override fun getIsLowPowerEnabled() = powerSaveModeListener.isAttached()
}
