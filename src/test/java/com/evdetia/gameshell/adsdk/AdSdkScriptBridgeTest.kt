/*
 * Tests the controllers that connect native code to the SDK's script engine. One direction is
 * checked as the exact scripts evaluated, collected by RecordingWebViewShadow; the other, as the
 * answers given through the interface objects that host.js returns. A test builds a controller
 * against host.engine, which registers its interface and often evaluates a setup script. It then
 * calls that interface as the page would and waits for the resulting script or listener call,
 * since work hops across the scope and the main thread. String arguments are escaped for
 * single-quoted JavaScript, as the v'1 and a'b cases show.
 */
package com.evdetia.gameshell.adsdk

import android.os.Looper
import android.os.PowerManager
import android.preference.PreferenceManager
import android.webkit.WebView
import app.analytics.events.AdProgressTracking
import app.analytics.events.DefaultEventController
import app.analytics.events.EventResult
import app.analytics.events.ParameterControllerImpl
import app.analytics.events.SendSharingTrackingJob
import app.analytics.events.WebViewJsBridge
import app.cache.preload.CacheController
import app.consent.ConsentController
import app.consent.ConsentControllerIf
import app.parameters.CacheParameterCollector
import app.parameters.DataMapParameterCollector
import app.placement.callbacks.PlacementControllerImpl
import app.placement.callbacks.PlacementImpl
import app.presentation.bridge.DefaultPresentationController
import app.presentation.bridge.DefaultWebViewCustomEventController
import app.webstorage.LocalStorageBridge
import app.webstorage.PreferencesController
import app.webview.ViewState
import app.webview.WebViewScriptExecutor
import com.evdetia.gameshell.testing.AdSdkTestBase
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.hyprmx.android.sdk.placement.Placement
import com.hyprmx.android.sdk.placement.PlacementListener
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The controllers that talk to the ad SDK's script: what they evaluate in its engine and how they answer its calls. */
class AdSdkScriptBridgeTest : AdSdkTestBase() {
    /**
     * A getter over the shadow's shared list, so every read sees the latest evaluated scripts.
     */
    private val scripts get() = RecordingWebViewShadow.scripts

    /** Waits for the script that starts with [prefix] and gives it. */
    private fun script(prefix: String): String {
        assertTrue(prefix, waitUntil { scripts.any { it.startsWith(prefix) } })
        // Returns the newest match, so calling the same script function again yields its latest
        // call.
        return scripts.last { it.startsWith(prefix) }
    }

    /**
     * Records each placement callback as short text, so the order of callbacks can be compared as
     * a list.
     */
    private fun listener(calls: MutableList<String>) = object : PlacementListener {
        override fun onAdAvailable(placement: Placement) { calls += "available ${placement.placementName}" }
        override fun onAdNotAvailable(placement: Placement) { calls += "not available ${placement.placementName}" }
        override fun onAdExpired(placement: Placement) { calls += "expired ${placement.placementName}" }
        override fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int) { calls += "rewarded $rewardValue $rewardName" }
        override fun onAdDisplayError(placement: Placement, error: String) { calls += "error $error" }
    }

    /** The placement "rewarded" as the script configures it, its listener noting each call in [calls]. */
    private fun rewarded(placements: PlacementControllerImpl, calls: MutableList<String>): PlacementImpl {
        // The delegator only uses its interface defaults; the JSON configures a single "rewarded"
        // placement.
        placements.initializePlacements("""[{"name":"rewarded","type":"rewarded"}]""", object : PlacementImpl.PlacementDelegator {})
        // The cast gives access to the listener field, which the public Placement type does not
        // expose.
        return (placements.getPlacement("rewarded") as PlacementImpl).also { it.listener = listener(calls) }
    }

    @Test
    fun adProgressIsReportedToThePresentationScriptOnceTrackingStarted() = runBlocking {
        val tracking = AdProgressTracking.create(host.engine, "dist1", "user1", "vast")
        // Sent before tracking has started, this update produces no script.
        tracking.updateAdProgressState(AdProgressState.STARTED)
        // The viewing id contains a quote, which must arrive escaped as v\'1.
        tracking.startAdProgressTracking("v'1")
        tracking.updateAdProgressState(AdProgressState.STARTED)
        tracking.updateAdClosedAction(AdClosedAction.NATIVE_CLOSE_BUTTON)
        // After start, only STARTED and NATIVE_CLOSE_BUTTON produce scripts; UNKNOWN and the final
        // COMPLETED add none, for three scripts in total.
        tracking.updateAdClosedAction(AdClosedAction.UNKNOWN)
        tracking.updateAdProgressState(AdProgressState.COMPLETED)
        assertEquals(3, scripts.size)
        assertTrue(scripts[0], scripts[0].startsWith("HYPRPresentationController.startAdProgressTracking({ 'viewingID': 'v\\'1',"))
        assertEquals(listOf("HYPRPresentationController.updateAdProgressState('started', 'v\\'1')",
            "HYPRPresentationController.updateAdClosedAction('native_close_button', 'v\\'1')"), scripts.drop(1))
    }

    @Test
    fun eventsGoToTheServerAndToTheEventScript() {
        val events = host.sdk.eventController
        assertTrue(await { events.sendOfferCompletionRequest("user1", "reward1", "token1", "v1") } is EventResult.Success)
        val completion = host.body("/offer_completion/complete")
        // The completion body carries the reward, the token, the viewing id and the distributor id
        // set up by the host.
        assertEquals(listOf("reward1", "token1", "v1", "dist1"), listOf("reward_token", "token", "viewing_id", "distributorid").map { completion.getString(it) })
        // A duration update is a PUT to the viewing's own path, with the duration as the string
        // "12".
        events.sendDurationUpdateTracking("token1", "v1", "12")
        assertTrue(waitUntil { "PUT /hyprmx/viewings/v1" in host.requests() })
        assertEquals("12", host.body("/viewings/v1").getString("duration"))
        events.sendTrackWebViewImpression("https://page.example/a'b", "v1")
        events.sendPixelTrackingEvents("<img src='p'>")
        // Quotes in the URL and in the pixel markup are escaped before they are embedded in the
        // script.
        assertEquals("HYPREventController.sendWebTrafficVisitEvent('https://page.example/a\\'b', 'v1')", script("HYPREventController.sendWebTrafficVisitEvent"))
        assertEquals("HYPREventController.sendPixelTrackingEvents('<img src=\\'p\\'>')", script("HYPREventController.sendPixelTrackingEvents"))
    }

    @Test
    fun aSharingIsPostedToTheServer() {
        // The sharing job posts exactly the JSON object it was given.
        SendSharingTrackingJob(scope, host.sdk.eventController as DefaultEventController, JSONObject().put("offer", "o1")).start()
        assertTrue(waitUntil { "POST /hyprmx/sharings" in host.requests() })
        assertEquals("o1", host.body("/sharings").getString("offer"))
    }

    @Test
    fun aBadEndpointIsRefusedAndAFailedCompletionIsAFailure() {
        val events = host.sdk.eventController
        // An invalid endpoint is refused, so the next completion still goes to the working
        // endpoint and succeeds.
        events.setCompletionEndpoint("not a url")
        assertTrue(await { events.sendOfferCompletionRequest("user1", "reward1", "token1", "v1") } is EventResult.Success)
        events.setCompletionEndpoint(host.url("/gone"))
        // A valid URL that the server does not serve makes the completion a Failure.
        assertTrue(await { events.sendOfferCompletionRequest("user1", "reward1", "token1", "v1") } is EventResult.Failure)
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        // Only the refused endpoint is reported; the failed completion adds no client error.
        assertEquals(listOf("HYPRErrorInvalidEndpoint: Invalid Endpoint: not a url"), host.clientErrors())
    }

    @Test
    fun theScriptsParameterRequestsAreAnsweredThroughItsCallbacks() {
        val cache = CacheController(host.errors, app, host.sdk.networkController, scope, DefaultThreadAssert())
        // A ready "ad1" in the cache, so the cache parameters have a preloaded ad to report.
        await { cache.saveAd("ad1", cache.getAdCache("ad1").apply { updateFromJson("""{"state":"ready"}""") }) }
        val power = app.getSystemService(PowerManager::class.java)!!
        // The VAST and MRAID collectors return fixed maps, and the cache collector reads the cache
        // set up above.
        ParameterControllerImpl(host.engine, host.sdk.platformData, DataMapParameterCollector(mapOf("vast" to "1")),
            DataMapParameterCollector(mapOf("mraid" to "2")), CacheParameterCollector(cache),
            DefaultPowerSaveModeListener(app, power, scope), scope)
        val params = host.js<WebViewJsBridge>("HYPRRequestParamListener")
        params.getCacheParams("ctx", null, "cb1")
        // With no ad id, the answer merges the VAST and MRAID maps and calls back cb1 with the
        // context first.
        assertEquals("""cb1("ctx", {"vast":"1","mraid":"2"})""", script("cb1("))
        params.getCacheParams("ctx", "ad1", "cb2")
        // With an ad id, preloaded_ads lists that ad with its state, and the VAST map is absent.
        assertEquals("""cb2("ctx", {"preloaded_ads":[{"state":"ready","ad_id":"ad1"}],"mraid":"2"})""", script("cb2("))
        params.getErrorParams("boom", "cb3")
        // Error parameters begin with the distributor and user ids.
        assertTrue(script("cb3(").startsWith("""cb3("boom", {"distributorid":"dist1","uid":"user1""""))
        params.getCatalogFrameParams("rewarded", "cb4")
        assertTrue(script("cb4(").startsWith("""cb4("rewarded", {"distributorid""""))
        params.getTrackingParams("rewarded", "t1", "cb5")
        assertTrue(script("cb5(").startsWith("""cb5("rewarded", "t1", {"""))
        assertFalse(params.isLowPowerEnabled)
        shadowOf(power).setIsPowerSaveMode(true)
        // isLowPowerEnabled follows power-save mode as it changes, without the controller being
        // rebuilt.
        assertTrue(params.isLowPowerEnabled)
    }

    @Test
    fun consentIsGivenToTheScriptAndAnsweredWhenItAsks() {
        val consent = ConsentController(host.engine, ConsentStatus.CONSENT_GIVEN, scope)
        consent.initialize()
        assertEquals("const HYPRConsentController = new ConsentController();", script("const HYPRConsentController"))
        val asked = host.js<ConsentControllerIf.ConsentJSListener>("HYPRNativeConsentController")
        // The status numbers as the script sees them: 1 for CONSENT_GIVEN and 2 after changing to
        // CONSENT_DECLINED.
        assertEquals(1, asked.getConsentStatus())
        consent.setConsent(ConsentStatus.CONSENT_DECLINED)
        assertEquals(2, asked.getConsentStatus())
        // A change is both returned on request and pushed to the consent script.
        assertEquals("HYPRConsentController.consentStatusChanged(2)", script("HYPRConsentController.consentStatusChanged"))
    }

    @Test
    fun placementsComeFromTheScriptsConfigAndAreLookedUpByName() {
        val placements = PlacementControllerImpl(host.engine, host.sdk.platformData)
        val delegator = object : PlacementImpl.PlacementDelegator {}
        val json = """[{"name":"rewarded","type":"rewarded"},{"name":"banner","type":"mraid"}]"""
        placements.initializePlacements(json, delegator)
        // The placement JSON is embedded in the constructor script exactly as given.
        assertEquals("var HYPRPlacementController = new PlacementController($json);", script("var HYPRPlacementController"))
        assertEquals(setOf("rewarded" to "rewarded", "banner" to "mraid"), placements.placements.map { it.placementName to it.placementType }.toSet())
        // Broken JSON throws and leaves the two existing placements untouched.
        assertThrows(JSONException::class.java) { placements.initializePlacements("{bad", delegator) }
        assertEquals(2, placements.placements.size)
        assertEquals("banner", placements.getPlacement("banner").placementName)
        // Looking up an unknown name creates and keeps a placement with an empty type, raising the
        // count to 3.
        assertEquals("", (placements.getPlacement("unknown") as PlacementImpl).placementType)
        assertEquals(3, placements.placements.size)
    }

    @Test
    fun aPlacementLoadsAnAdAndReportsWhetherItHasOne() {
        val placements = PlacementControllerImpl(host.engine, host.sdk.platformData)
        val calls = mutableListOf<String>()
        val rewarded = rewarded(placements, calls)
        placements.loadAd("rewarded")
        // Loading asks the script with an "inventoryCheck" context.
        assertTrue(script("HYPRPlacementController.loadAd('rewarded', {").endsWith(""""context":"inventoryCheck"})"""))
        val page = host.js<app.placement.callbacks.PlacementController>("HYPRPlacementListener")
        // A success with true marks the placement as available and calls onAdAvailable.
        page.onLoadAdSuccess("rewarded", true)
        assertTrue(waitUntil { calls.isNotEmpty() } && rewarded.adAvailable)
        page.onAdExpired("rewarded")
        page.onLoadAdFailure("rewarded", "no fill")
        // A result for an unknown placement creates that placement, marked available.
        page.onLoadAdSuccess("unknown", true)
        assertTrue(waitUntil { placements.placements.size == 2 })
        // Expiry and load failure map to the expired and not-available callbacks, in the order
        // they were sent.
        assertEquals(listOf("available rewarded", "expired rewarded", "not available rewarded"), calls)
        assertTrue((placements.getPlacement("unknown") as PlacementImpl).adAvailable)
    }

    @Test
    fun anAdIsShownThroughThePresentationScriptWhichReportsItsCourse() {
        // Taken from the SDK's application module so that the presentation controller's callbacks
        // find this placement and its listeners.
        val placements = host.sdk.applicationModule.placementController as PlacementControllerImpl
        val calls = mutableListOf<String>()
        val rewarded = rewarded(placements, calls)
        placements.addPlacementListener("rewarded", object : PlacementImpl.PlacementShowListener {
            override fun onPlacementShown(placementName: String) { calls += "shown $placementName" }
            override fun onPlacementClosed(placementName: String) { calls += "closed $placementName" }
        })
        val presentation = host.sdk.presentationController
        presentation.initialize()
        assertEquals("const HYPRPresentationController = new PresentationController();", script("const HYPRPresentationController"))
        presentation.showAd(rewarded)
        // showAd quotes the placement name with double quotes, unlike the single-quoted calls
        // elsewhere.
        assertEquals("HYPRPresentationController.showAd(\"rewarded\");", script("HYPRPresentationController.showAd"))
        val page = host.js<DefaultPresentationController>("HYPRPresentationListener")
        page.adStarted("rewarded")
        // The reward value arrives as the string "5" and reaches the listener as the Int 5.
        page.adRewarded("rewarded", "coins", "5")
        page.adFinished("rewarded")
        page.adDisplayError("rewarded", "no video")
        page.showNoAd("rewarded")
        assertTrue(waitUntil { calls.size == 5 })
        // adStarted maps to shown, adFinished to closed and showNoAd to not available, in arrival
        // order.
        assertEquals(listOf("shown rewarded", "rewarded 5 coins", "closed rewarded", "error no video", "not available rewarded"), calls)
        presentation.onPause()
        assertEquals("HYPRPresentationController.onPause();", script("HYPRPresentationController.onPause"))
    }

    @Test
    fun presentationChangesAreDispatchedIntoTheAdPage() {
        // Each event is dispatched into the given web view as a custom event.
        val events = DefaultWebViewCustomEventController(WebView(app), scope)
        events.sendAdClosed()
        events.sendAppPaused()
        events.sendSharingPresented()
        assertTrue(waitUntil { scripts.size == 3 })
        // The three calls give three scripts, in order, that differ only in the detail string.
        assertEquals(listOf("ad_closed", "app_paused", "sharing_presented").map {
            "window.dispatchEvent(new CustomEvent(\"hyprAdPresentationChanged\", {detail: \"$it\"}));"
        }, scripts)
    }

    @Test
    fun theScriptKeepsItsItemsInTheSdksPreferences() {
        // Building the bridge registers it with the engine; the object is then reached through
        // host.js.
        LocalStorageBridge(app, host.engine)
        val storage = host.js<LocalStorageBridge>("hyprMXLocalStorage")
        // ad_id_opted_out reads as "false" before anything is set, and an unknown key reads as
        // null.
        assertEquals(listOf("false", null), listOf(storage.getItem("ad_id_opted_out"), storage.getItem("k")))
        storage.setItem("k", "v")
        // Items go into the SDK's internal preferences file, not the app's default preferences.
        assertEquals("v", app.getSharedPreferences("hyprmx_prefs_internal", 0).getString("k", null))
        assertEquals("v", storage.getItem("k"))
    }

    @Test
    fun theScriptReadsAndWatchesTheAppsSharedPreferences() {
        val shared = PreferencesController(app, host.engine, scope, DefaultThreadAssert())
        val page = host.js<PreferencesController>("HYPRSharedDataController")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("IABConsent_ConsentString", "c1").putInt("IABConsent_SubjectToGDPR", 1).commit()
        // A stored value comes back wrapped as {"value": ...}, and a missing key comes back as
        // "{}".
        assertEquals("""{"value":"c1"}""", page.getSharedValue("IABConsent_ConsentString"))
        assertEquals("{}", page.getSharedValue("missing"))
        page.monitorSharedValue("watcher", "IABConsent_SubjectToGDPR")
        var value = 2
        // Keeps changing the value until a report arrives, since the watch may be set up
        // asynchronously after the call.
        assertTrue(waitUntil {
            prefs.edit().putInt("IABConsent_SubjectToGDPR", value++).commit()
            scripts.isNotEmpty()
        })
        // The report calls onValueChanged on the name passed to monitorSharedValue, with the key
        // and its new value.
        assertTrue(scripts[0], scripts[0].matches(Regex("""watcher\.onValueChanged\(\{"key":"IABConsent_SubjectToGDPR","value":\d+}\);""")))
        shared.stopMonitoring()
        // Idling the main looper lets stopMonitoring finish before the next change is made.
        shadowOf(Looper.getMainLooper()).idle()
        scripts.clear()
        prefs.edit().putInt("IABConsent_SubjectToGDPR", 0).commit()
        // Waits 300 for a report that must not come once monitoring has stopped.
        assertFalse(waitUntil(300) { scripts.isNotEmpty() })
    }

    @Test
    fun mraidCallsAreEvaluatedOnThePagesHyprmxObject() {
        val page = WebViewScriptExecutor(WebView(app))
        page.setSupports(true, false, false, true, true)
        // For a 1080x1920 screen and a 320x50 ad, the position becomes 0, 0, 320, 50, the maximum
        // size 320x50 and the size-change event 320, 50.
        page.updateSize(1080, 1920, 320, 50)
        page.fireStateChange(ViewState.EXPANDED)
        page.fireViewableChange(true)
        assertEquals(listOf("setSupports(true, false, false, true, true)", "setDefaultPosition(0, 0, 320, 50)",
            "setCurrentPosition(0, 0, 320, 50)", "setMaxSize(320, 50)", "setScreenSize(1080, 1920)",
            "fireSizeChangeEvent(320, 50)", "fireStateChangeEvent('expanded')", "fireViewableChangeEvent(true)"),
            scripts.map { Regex("hyprmx\\.(.*);").find(it)!!.groupValues[1] })
        // Every call is guarded, so it does nothing on a page that lacks the object named in the
        // regex above.
        assertTrue(scripts[0].contains("if (typeof hyprmx !== 'undefined')"))
    }
}
