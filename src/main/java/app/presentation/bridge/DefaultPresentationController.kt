/*
 * Bridges the presentation script and the native ad screens. Script calls arrive on the WebView's
 * bridge thread, and most handlers launch a coroutine in the application module's scope, so
 * listeners and screen starts run there. Calls into the script also launch, so they return before
 * the script runs. Each new offer replaces the shared trampoline channel and the ModuleHolder
 * slots, so only the latest ad receives trampolines.
 */
package app.presentation.bridge

import android.app.Activity
import android.content.Intent
import android.webkit.JavascriptInterface
import api.data.Ad
import api.data.RequiredInformation
import api.data.Trampoline
import api.data.UiComponents
import app.activity.ModuleHolder
import app.ad.module.ApplicationModule
import app.ad.module.JsBridge
import app.analytics.events.AdProgressTracking
import app.media.Result
import app.placement.callbacks.PlacementImpl
import app.tracking.TrampolineEvent
import com.hyprmx.android.sdk.activity.HyprMXAdActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Shows placements' ads through the SDK's script: [initialize] creates its HYPRPresentationController
 * and [showAd] asks it for a placement's ad. The script reports the ad's course on
 * "HYPRPresentationListener", which goes to the placement's listeners, and hands over the ad to show:
 * each offer gets its ad session from the [applicationModule], which [ModuleHolder] hands to the ad
 * screen started for it, and the shown ad's trampolines go on its session's channel. The ad screens
 * report to this controller as their [PresentationHost], and it passes that on to the script.
 */
class DefaultPresentationController(private val applicationModule: ApplicationModule) :
    PresentationController, PresentationController.PresentationJSListener, PresentationHost,
    CoroutineScope by applicationModule.coroutineScope {

    private val jsEngine = applicationModule.jsEngine
    private val placementController = applicationModule.placementController

    /** The trampolines of the ad shown last; null before the first. */
    private var trampolineChannel: Channel<TrampolineEvent>? = null

    /**
     * Registration happens at construction, so the script can report back once it runs; the engine
     * must be a JsBridge, or construction throws ClassCastException.
     */
    init {
        (jsEngine as JsBridge).addInterface(this, "HYPRPresentationListener")
    }

    private fun evaluate(script: String) {
        launch { jsEngine.evaluate(script) }
    }

    /**
     * The controller must return a PlacementImpl for the name; anything else throws inside the
     * launched coroutine.
     */
    private fun placement(placementName: String) = placementController.getPlacement(placementName) as PlacementImpl

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a screen start from a context that is not an Activity; the
     * required-information screen passes no offer.
     */
    private fun startScreen(screen: Class<out Activity>, offer: String? = null) = applicationModule.context.startActivity(
        Intent(applicationModule.context, screen).putExtra(HyprMXAdActivity.OFFER, offer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

    /**
     * Parses the offer, builds its ad session, starts its tracking under the offer's viewing id and
     * hands it to the ad screen for the [offer]. A malformed offer, or an MRAID offer whose page was
     * not preloaded, opens nothing and is reported to the script.
     */
    private fun showOffer(offer: String, placementId: Long, offerData: String, catalogFrameParams: String) = launch {
        // A parse failure ends the offer here, before any channel, session or screen exists; any
        // result that is not Success is taken as a Failure.
        val ad = when (val result = Ad.parse(offerData, true, applicationModule.clientErrorController)) {
            is Result.Success -> result.value
            else -> return@launch onPresentationError((result as Result.Failure).message)
        }
        // The elvis belongs to the else branch, so only an MRAID offer without a preloaded page
        // returns; other offers go on with a null page.
        val mraidPage = if (offer != HyprMXAdActivity.MRAID) null else applicationModule.mraidController.findPreloadedWebView(placementId)
            ?: return@launch onPresentationError("No preloaded MRAID ad for placement $placementId")
        // The unbounded channel means trySend never fails for lack of room; storing it before the
        // session exists routes all later trampolines to this offer.
        val channel = Channel<TrampolineEvent>(Channel.UNLIMITED).also { trampolineChannel = it }
        // This controller is passed as the session's host, so the ad screen's reports come back
        // through the PresentationHost methods below.
        val session = applicationModule.createAdSession(applicationModule, ad, this@DefaultPresentationController,
            placementId.toString(), 0, catalogFrameParams, channel,
            AdProgressTracking.create(jsEngine, applicationModule.distributorId, applicationModule.userId, ad.type))
        // Only MRAID offers reach here with a page; for the others the null page skips the call.
        mraidPage?.webView?.addJavascriptInterface(session.mraidJSInterface, MRAID_JS_INTERFACE_NAME)
        // The offer JSON is parsed a second time only to read its viewing id.
        session.adProgressTracking.startAdProgressTracking(JSONObject(offerData).optString("viewing_id"))
        // Both holder slots are filled before the screen starts, so the new activity finds them on
        // creation; they replace any earlier ad's.
        ModuleHolder.adSession = session
        ModuleHolder.uiComponents = applicationModule.createUiComponents(this@DefaultPresentationController, UiComponents.PARSER.parse(null))
        startScreen(HyprMXAdActivity::class.java, offer)
    }

    /**
     * Creates the script object every other call uses, so it must run first, and only once, since
     * it declares a const.
     */
    override fun initialize() = evaluate("const HYPRPresentationController = new PresentationController();")

    /**
     * JSONObject.quote makes the name a JavaScript string literal, so quotes or backslashes in it
     * cannot break the call.
     */
    override fun showAd(placement: PlacementImpl) =
        evaluate("HYPRPresentationController.showAd(${JSONObject.quote(placement.placementName)});")

    override fun onFocusChanged(focused: Boolean) = evaluate("HYPRPresentationController.onFocusChanged($focused);")

    override fun onPresentationError(errorMessage: String) =
        evaluate("HYPRPresentationController.onPresentationError(${JSONObject.quote(errorMessage)});")

    override fun onPause() = evaluate("HYPRPresentationController.onPause();")

    override fun onResume() = evaluate("HYPRPresentationController.onResume();")

    @JavascriptInterface
    override fun adStarted(placementName: String) {
        launch { placement(placementName).placementListener.onPlacementShown(placementName) }
    }

    /** The ad is over: the screens' modules are let go. */
    @JavascriptInterface
    override fun adFinished(placementName: String) {
        // Modules are cleared before the listener hears of the close, in the same coroutine.
        launch {
            ModuleHolder.INSTANCE.clearModules()
            placement(placementName).placementListener.onPlacementClosed(placementName)
        }
    }

    /**
     * A canceled ad ends exactly like a finished one.
     */
    @JavascriptInterface
    override fun adCanceled(placementName: String) = adFinished(placementName)

    @JavascriptInterface
    override fun adRewarded(placementName: String, rewardText: String, rewardQuantity: String) {
        launch {
            // The quantity arrives as text: "5" gives 5, while "5.0" or "abc" gives 0; without a
            // listener nothing happens.
            placement(placementName).let { it.listener?.onAdRewarded(it, rewardText, rewardQuantity.toIntOrNull() ?: 0) }
        }
    }

    @JavascriptInterface
    override fun adDisplayError(placementName: String, errorMessage: String) {
        launch { placement(placementName).let { it.listener?.onAdDisplayError(it, errorMessage) } }
    }

    @JavascriptInterface
    override fun showNoAd(placementName: String) {
        launch {
            placement(placementName).let {
                // The flag is cleared before the listener runs, so the listener already sees no ad
                // available.
                it.adAvailable = false
                it.listener?.onAdNotAvailable(it)
            }
        }
    }

    /**
     * The three show calls differ only in the offer type passed to showOffer and on to the ad
     * screen.
     */
    @JavascriptInterface
    override fun showVastOffer(placementName: String, placementId: Long, offerData: String, params: String) {
        showOffer(HyprMXAdActivity.VAST, placementId, offerData, params)
    }

    @JavascriptInterface
    override fun showWebOffer(placementName: String, offerData: String, placementId: Long, params: String) {
        showOffer(HyprMXAdActivity.WEB, placementId, offerData, params)
    }

    @JavascriptInterface
    override fun showWebtrafficOffer(placementName: String, offerData: String, placementId: Long, params: String) {
        showOffer(HyprMXAdActivity.WEB_TRAFFIC, placementId, offerData, params)
    }

    /** The page was preloaded with its catalog-frame parameters, so the session has none of its own. */
    @JavascriptInterface
    override fun showMraidOffer(offerId: String, baseUrl: String, placementName: String, placementId: Long, mraidData: String) {
        showOffer(HyprMXAdActivity.MRAID, placementId, mraidData, "")
    }

    /** The requirements go to the required-information screen; a malformed list opens nothing and is reported. */
    @JavascriptInterface
    override fun showRequiredInfo(placementName: String, requiredInfo: String) {
        launch {
            val requirements = when (val result = RequiredInformation.PARSER.parseList(requiredInfo)) {
                is Result.Success -> result.value
                else -> return@launch onPresentationError((result as Result.Failure).message)
            }
            // The components are stored before the screen starts so the screen can take them on
            // creation; they are built from the module's shared caches and data.
            ModuleHolder.presentationComponents = applicationModule.createPresentationComponents(this@DefaultPresentationController,
                applicationModule.imageCacheManager, applicationModule.platformData, applicationModule.preloadedVastData,
                UiComponents.PARSER.parse(null), requirements)
            startScreen(HyprMXRequiredInformationActivity::class.java)
        }
    }

    /** The trampoline's completion URL, SDK configuration and impressions come in its data. */
    @JavascriptInterface
    override fun onTrampolineReceived(placementName: String, offerId: String, trampolineUrl: String, trampolineData: String) {
        // Runs on the bridge thread without launching; trampolineData must be a JSON object, or
        // the JSONObject constructor throws.
        val data = JSONObject(trampolineData)
        // Before any offer the channel is null and the event is dropped; otherwise it joins the
        // latest offer's channel.
        trampolineChannel?.trySend(TrampolineEvent.TrampolineReceived(Trampoline(trampolineUrl, trampolineData),
            data.optString("completion_url"), data.optString("sdk_config"), data.optString("impressions")))
    }

    @JavascriptInterface
    override fun onTrampolineError(placementName: String) {
        trampolineChannel?.trySend(TrampolineEvent.TrampolineError("Trampoline error for $placementName"))
    }

    /**
     * The preloaded MRAID page reaches the session's bridge object under this name.
     */
    companion object {
        /** The JavaScript name of the shown MRAID ad's bridge on its page. */
        const val MRAID_JS_INTERFACE_NAME = "HYPRMraidBridge"
    }
}
