/*
 * Declares a holder of the user's consent status, set directly or through setConsent, with a
 * JavaScript interface that reports the status to a page as an Int.
 */
package app.consent

import android.webkit.JavascriptInterface
import com.hyprmx.android.sdk.consent.ConsentStatus

/**
 * Keeps the user's consent and tells the SDK's script of it.
 */
interface ConsentControllerIf {
    var givenConsent: ConsentStatus

    fun initialize()

    fun setConsent(givenConsent: ConsentStatus)

    /** What the SDK's script calls on "HYPRNativeConsentController". */
    interface ConsentJSListener {
        @JavascriptInterface
        fun getConsentStatus(): Int
    }
}
