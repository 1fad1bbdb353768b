/*
 * Connects a JavaScript initialization controller in the JS engine to Kotlin suspend calls.
 * initialize stores a continuation, registers for uncaught errors and runs script that builds and
 * starts the JS controller. The JS side then calls back through the methods exposed as
 * HYPRInitListener. Success, failure, JS update and uncaught-error callbacks all end in
 * onInitializationComplete, which resumes the stored continuation once. The setter callbacks hand
 * configuration to the delegator in the background, so initialize must have set it before they
 * arrive.
 */
package app.initialization

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.JavascriptInterface
import app.ad.module.HyprMXController
import app.ad.module.JSEngine
import app.ad.module.JsBridge
import app.ad.module.UncaughtErrorListener
import app.media.ClientErrorType
import app.parameters.PlatformData
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.model.ParameterCollectorIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.hyprmx.android.sdk.utility.HyprMXProperties
import java.net.URL
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("AddJavascriptInterface")
class InitializationController(
    private val jsEngine: JSEngine,
    private val platformData: PlatformData,
    private val errorCaptureController: ClientErrorControllerIf,
    private val context: Context,
    scope: CoroutineScope,
    threadAssert: ThreadAssert
) : InitializationControllerIf, InitializationControllerIf.InitializationJSListenerIf,
    UncaughtErrorListener, CoroutineScope {

    override val coroutineContext =
        scope.coroutineContext + CoroutineName("InitializationController")

    /**
     * Holds whichever caller is waiting, from initialize or javascriptUpgradeFailed; null means no
     * caller waits and any further completion is reported as an error.
     */
    private var continuation: Continuation<InitializationResult>? = null

    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRInitListener")
    }

    lateinit var initializationDelegator: InitializationDelegator

    override suspend fun initialize(
        initializationDelegator: InitializationDelegator,
        queryParams: ParameterCollectorIf
    ): InitializationResult = suspendCoroutine<InitializationResult> { continuation ->
        this.initializationDelegator = initializationDelegator
        this.continuation = continuation

        val baseUrl = URL(HyprMXProperties.baseUrl)

        val normUrl = if (baseUrl.port == -1) {
            baseUrl.host
        } else {
            baseUrl.host + ":" + baseUrl.port
        }

        (jsEngine as JsBridge).addListener(this)
        launch {
            // The collected parameters are spliced into the script unquoted, so getParameters()
            // must yield a valid JS expression.
            jsEngine.evaluate(
                """
          const HYPRInitializationController = new InitializationController("$normUrl");
          HYPRInitializationController.initialize(${queryParams.getParameters()});
          """
            )
        }
    }

    /**
     * Suspends until the JS controller reports a new outcome. It needs
     * HYPRInitializationController to exist already in the engine from an earlier initialize, and
     * it replaces any stored continuation.
     */
    override suspend fun javascriptUpgradeFailed(errorMsg: String) =
        suspendCoroutine<InitializationResult> {
            HyprMXLog.e(errorMsg)
            this.continuation = it
            errorCaptureController.sendClientError(
                ClientErrorType.HYPRErrorTypeSDKInternalError,
                errorMsg,
                4
            )
            launch {
                // the message is passed as a quoted JS string literal
                jsEngine.evaluate(
                    "HYPRInitializationController.javascriptUpgradeFailed(${JSONObject.quote(errorMsg)});"
                )
            }
        }

    private fun onInitializationComplete(result: InitializationResult) {
        // The field is cleared before resume so a completion triggered during resume counts as a
        // duplicate instead of resuming twice.
        val continuation = this.continuation
        if (continuation != null) {
            this.continuation = null
            continuation.resume(result)

            (jsEngine as JsBridge).removeListener(this)
        } else {
            errorCaptureController.sendClientError(
                ClientErrorType.HYPRErrorTypeSDKInternalError, "" +
                        "Initialization received complete already. Ignoring ${result::class.java.simpleName}",
                4
            )
        }
    }

    override fun onUncaughtError(error: String) {
        onInitializationComplete(InitializationResult.Failed(error))
    }

    @JavascriptInterface
    override fun initializationFailed(error: String) {
        // Any message containing "406" anywhere, not only as a status code, becomes a rollback.
        // Every other message becomes Failed with the text unchanged.
        if (error.contains("406")) {
            onInitializationComplete(InitializationResult.RollbackJavascript.INSTANCE)
        } else {
            onInitializationComplete(InitializationResult.Failed(error))
        }
    }

    @JavascriptInterface
    override fun initializationSuccessWithPlacements(
        placementsJsonString: String,
        jsVersion: Int
    ) {
        // Stored before resuming, so code that continues after initialize already sees the new JS
        // version.
        platformData.mobileJSVersion = jsVersion
        onInitializationComplete(InitializationResult.Success(placementsJsonString))
    }

    @JavascriptInterface
    override fun initializeOMSDK(
        omSdkUrl: String,
        omPartnerName: String,
        omApiVersion: String
    ) {
        // Runs in this controller's scope, so the JS call returns at once. It needs
        // initializationDelegator to be set and to be a HyprMXController; otherwise the launched
        // coroutine throws.
        launch {
            (initializationDelegator as HyprMXController)
                .initializeOMSDK(omSdkUrl, omPartnerName, omApiVersion)
        }
    }

    @JavascriptInterface
    override fun setCompletionEndpoint(completionEndpoint: String) {
        launch {
            (initializationDelegator as HyprMXController).setCompletionEndpoint(completionEndpoint)
        }
    }

    @JavascriptInterface
    override fun setDurationUpdateEndpoint(durationUpdateEndpoint: String) {
        launch {
            (initializationDelegator as HyprMXController)
                .setDurationUpdateEndpoint(durationUpdateEndpoint)
        }
    }

    @JavascriptInterface
    override fun setEnableAllLogs(enabled: Boolean) {
        launch {
            // Needs the Context because the logging switch is applied through it.
            HyprMXLog.setAllLoggingEnabled(context, enabled)
        }
    }

    @JavascriptInterface
    override fun setSharingEndpoint(sharingEndpoint: String) {
        launch {
            (initializationDelegator as HyprMXController).setSharingEndpoint(sharingEndpoint)
        }
    }

    @JavascriptInterface
    override fun updateJavascript(url: String, version: Int, timeout: Int) {
        HyprMXLog.d("updateJavascript to version $version")
        // Updating the JS counts as a final outcome. The waiting caller receives the URL, version
        // and timeout, and later callbacks are ignored.
        onInitializationComplete(
            InitializationResult.UpdateJavascript(
                url,
                version,
                timeout
            )
        )
    }
}
