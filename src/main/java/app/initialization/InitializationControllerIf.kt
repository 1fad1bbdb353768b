/*
 * Contract for starting the SDK: initialize suspends until the script reports an outcome, and the
 * nested listener lists the methods the script calls back into.
 */
package app.initialization

import android.webkit.JavascriptInterface
import com.hyprmx.android.sdk.model.ParameterCollectorIf

interface InitializationControllerIf {
    /**
     * Suspends until the SDK's script reports how its initialisation ended.
     */
    suspend fun initialize(
        initializationDelegator: InitializationDelegator,
        queryParams: ParameterCollectorIf
    ): InitializationResult

    /**
     * Turns a failed script upgrade's message into an InitializationResult, suspending like
     * initialize.
     */
    suspend fun javascriptUpgradeFailed(errorMsg: String): InitializationResult

    /** What the SDK's script calls on "HYPRInitListener". */
    interface InitializationJSListenerIf {
        /**
         * WebView invokes these on a background thread it owns, so implementations must not touch
         * views directly.
         */
        @JavascriptInterface
        fun initializationFailed(error: String)

        @JavascriptInterface
        fun initializationSuccessWithPlacements(placementsJsonString: String, jsVersion: Int)

        @JavascriptInterface
        fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String)

        @JavascriptInterface
        fun setCompletionEndpoint(completionEndpoint: String)

        @JavascriptInterface
        fun setDurationUpdateEndpoint(durationUpdateEndpoint: String)

        @JavascriptInterface
        fun setEnableAllLogs(enabled: Boolean)

        @JavascriptInterface
        fun setSharingEndpoint(sharingEndpoint: String)

        /**
         * The timeout comes as an Int here, while UpdateControllerIf.updateJavascript takes a
         * Long.
         */
        @JavascriptInterface
        fun updateJavascript(url: String, version: Int, timeout: Int)
    }
}
