/*
 * Holds the Open Measurement setup and turns it into per-ad sessions. initializeOMSDK comes first.
 * It stores the partner name and API version, builds the Partner from them, then runs
 * FetchOmSdkJsCoroutine's fetch with this controller and the script URL. HTML sessions need only
 * the partner, and native video sessions need both the partner and the script. Each factory logs
 * an error and returns null when something it needs is missing.
 */
package app.ad.om

import app.parameters.vast.VastAd
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.utility.HyprMXLog
import com.iab.omid.library.adsession.Partner

/**
 * Keeps what Open Measurement needs as the SDK's initialisation gives it: the OM SDK's script
 * (downloaded), the partner name and the API version, and builds the ads' OM sessions from them.
 */
class DefaultOpenMeasurementController(val networkController: NetworkController) {
    /**
     * Stays null until assigned, and createNativeSession returns null while it is null.
     */
    var omSdkJs: String? = null
    var omPartnerName: String? = null
    var omApiVersion: String? = null

    /** The OM partner: the SDK under the name and version the initialisation gave. */
    var partner: Partner? = null
        private set

    suspend fun initializeOMSDK(omSdkUrl: String, omPartnerName: String, omApiVersion: String) {
        this.omPartnerName = omPartnerName
        this.omApiVersion = omApiVersion
        // The partner is set before the script fetch starts, so HTML sessions can already be
        // created while the fetch runs.
        partner = Partner(omPartnerName, omApiVersion)
        FetchOmSdkJsCoroutine(this, omSdkUrl).fetch()
    }

    /** An HTML ad's session from the page's session data; null before the partner is known. */
    fun createHtmlSession(sessionData: String): OmAdSession? {
        val partner = partner ?: return null.also { HyprMXLog.e("No OM partner: the OM SDK was not initialized") }
        return HtmlOmAdSession(partner, sessionData)
    }

    /** A native video's session; null before the partner and the OM SDK's script are known. */
    fun createNativeSession(vastAd: VastAd, customReferenceData: String, threadAssert: ThreadAssert): OmAdSession? {
        // Both properties are read once into locals, so the null check and the constructor see the
        // same values even if they are reassigned in between.
        val partner = partner
        val omSdkJs = omSdkJs
        if (partner == null || omSdkJs == null) {
            HyprMXLog.e("No OM partner or OM SDK script: the OM SDK was not initialized")
            return null
        }
        return NativeOmAdSession(partner, omSdkJs, vastAd, customReferenceData, threadAssert)
    }
}
