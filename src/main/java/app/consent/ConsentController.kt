/*
 * Holds the consent status natively and mirrors it into a JavaScript engine, which reads it
 * through a registered bridge and learns of changes from evaluated script. initialize creates the
 * script-side controller object that the consentStatusChanged call in setConsent relies on.
 */
package app.consent

import android.webkit.JavascriptInterface
import app.ad.module.JSEngine
import app.ad.module.JsBridge
import com.hyprmx.android.sdk.consent.ConsentStatus
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlin.coroutines.CoroutineContext

class ConsentController(
    private val jsEngine: JSEngine,
    override var givenConsent: ConsentStatus,
    scope: CoroutineScope,
) : ConsentControllerIf, ConsentControllerIf.ConsentJSListener, CoroutineScope {

    private val scope = scope + CoroutineName("ConsentController")

    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRNativeConsentController")
    }

    override fun initialize() {

        launch {
            jsEngine.evaluate("const HYPRConsentController = new ConsentController();")
        }

    }

    override fun setConsent(givenConsent: ConsentStatus) {
        // Stored first, so getConsentStatus returns the new value even before the launched
        // notification runs.
        this.givenConsent = givenConsent

        launch {
            jsEngine.evaluate("HYPRConsentController.consentStatusChanged(${givenConsent.consent})")
        }
    }

    @JavascriptInterface
    override fun getConsentStatus(): Int {
        return givenConsent.consent
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

}
