/*
 * Exercises the embedded SDK's top level on a Robolectric host: the application module built by
 * the provider, the per-ad session module, and the controllers, web views, dialogs and timers that
 * the ad screens use. Many tests act as the page script by calling the JavaScript interfaces the
 * engine registered, then wait for the asynchronous outcome. They check those outcomes through the
 * recorded scripts, client errors, started activities and the `calls` lists the screen controllers
 * record. Time-based behaviour is driven with the main looper's fake clock, and shared state such
 * as ModuleHolder is read to follow an ad from show to finish.
 */
package com.evdetia.gameshell.adsdk

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import api.data.Ad
import api.data.DateRequirement
import api.data.PreloadedMraidAd
import api.data.RequiredInformation
import api.data.Trampoline
import app.activity.CloseButtonListener
import app.activity.DatePickerClickListener
import app.activity.DefaultPageReadyTimer
import app.activity.DelegatingAdModule
import app.activity.GuardedWebView
import app.activity.ModuleHolder
import app.activity.OrientationSwitchMap
import app.activity.RequiredInfoClickListener
import app.activity.ScriptRunner
import app.activity.ThankYouTimeoutCoroutine
import app.activity.subscribeToTrampolines
import app.activity.VastPlayerErrorListener
import app.activity.closeAfterThankYou
import app.activity.VastWebViewClient
import app.activity.closeWebTraffic
import app.activity.closePendingWebTraffic
import app.ad.listener.DefaultNetworkMonitor
import app.ad.module.ApplicationModule
import app.ad.module.DefaultApplicationModuleProvider
import app.ad.module.ViewControllerFactory
import app.ad.module.WebViewJSEngine
import app.ad.module.clearCache
import app.analytics.events.AdProgressTracking
import app.cache.preload.CacheController
import app.cache.preload.VastAssetBridge
import app.jsbridge.JsBridge
import app.media.DefaultInternetConnectionDialog
import app.media.MraidBridge
import app.media.Result
import app.parameters.vast.VastAd
import app.placement.callbacks.PlacementControllerImpl
import app.placement.callbacks.PlacementImpl
import app.presentation.bridge.DefaultPresentationController
import app.presentation.bridge.PresentationController
import app.tracking.TrampolineEvent
import app.ui.widget.CloseButtonView
import app.ui.widget.WebViewController
import com.evdetia.gameshell.testing.AdSdkTestBase
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.evdetia.gameshell.testing.recorder
import com.hyprmx.android.sdk.activity.HyprMXAdActivity
import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController
import com.hyprmx.android.sdk.activity.HyprMXBaseViewController
import com.hyprmx.android.sdk.activity.HyprMXNoOffersActivity
import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity
import com.hyprmx.android.sdk.activity.HyprMXVastViewController
import com.hyprmx.android.sdk.activity.HyprMXWebTrafficViewController
import com.hyprmx.android.sdk.analytics.AdClosedAction
import com.hyprmx.android.sdk.analytics.AdProgressState
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.consent.ConsentStatus
import com.iab.omid.library.adsession.AdSession
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The embedded ad SDK's top: the application module, the per-ad module and the parts the ad screens use. */
class AdModuleTest : AdSdkTestBase() {
    /**
     * Read from the host's SDK on every access, so tests always see the module the running SDK
     * uses.
     */
    private val module: ApplicationModule get() = host.sdk.applicationModule
    /**
     * Runs main-thread tasks and moves the fake clock forward for the dialog and timer tests.
     */
    private val mainLooper get() = shadowOf(Looper.getMainLooper())

    /**
     * Runs a plain activity through its lifecycle, giving a live context and window to attach
     * views and dialogs to.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * By default a portrait video ad. The cast throws if parsing fails, which ends the test there.
     */
    private fun ad(json: String = """{"id":"a1","type":"video","allowed_orientation":"portrait"}""") =
        (Ad.parse(json, true, host.errors) as Result.Success<Ad>).value

    /** An ad's session as the presentation controller, the ad screens' host, would create it. */
    private fun adSession(tracking: AdProgressTracking = recorder(mutableListOf())) = module.createAdSession(module, ad(),
        host.sdk.presentationController, "p1", 60_000L, "cfp=1", Channel(), tracking)

    /**
     * Wires a screen controller to a GuardedWebView with user agent agent/1 and a ScriptRunner as
     * its client.
     */
    private fun webViewController(controller: HyprMXBaseViewController) =
        ViewControllerFactory(controller.activity, controller, GuardedWebView(controller.activity, "agent/1"), ScriptRunner())

    @Test
    fun theApplicationModuleBuildsTheSdkOnOneEngineAndTheRootStartsFromIt() {
        // Built from an activity, yet the check below shows the module keeps the application as
        // its context.
        val built = DefaultApplicationModuleProvider().createApplicationModule(activity(), "dist2", "user2", ConsentStatus.CONSENT_DECLINED)
        assertSame(app, built.context)
        assertEquals(listOf("dist2", "user2", ConsentStatus.CONSENT_DECLINED), listOf(built.distributorId, built.userId, built.consentStatus))
        val engine = built.jsEngine as WebViewJSEngine
        // Script is on and file URLs get no universal access.
        assertTrue(engine.webview.settings.javaScriptEnabled && !engine.webview.settings.allowUniversalAccessFromFileURLs)
        // The controllers that the script talks to sit on the module's one engine.
        for (name in listOf("HYPRInitListener", "HYPRPlacementListener", "HYPRCacheListener", "HYPRNativeConsentController",
                "HYPRRequestParamListener", "HYPRSharedDataController", "hyprMXLocalStorage")) {
            // Each interface name must be registered on the engine's web view; the name is also
            // the assertion message.
            assertNotNull(name, shadowOf(engine.webview).getJavascriptInterface(name))
        }

        // The root takes its engine, errors and events from its module; thread checks report through it too.
        val sdk = host.sdk
        assertSame(sdk.jsEngine, module.jsEngine)
        assertSame(sdk.eventController, module.eventController)
        // The test runs on the main thread, so this check fails and reports an internal error. The
        // report arrives asynchronously.
        module.threadAssert.runningOnBackgroundThread()
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorTypeSDKInternalError: Expected to run off the main thread, ran on it"), host.clientErrors())
    }

    @Test
    fun anAdSessionHasItsOwnPartsAndTheModulesSharedOnes() {
        val tracking = recorder<AdProgressTracking>(mutableListOf())
        val session = adSession(tracking)
        assertTrue(session is DelegatingAdModule)
        assertSame(module.cacheController, session.cacheController)
        assertSame(module.eventController, session.eventController)
        assertEquals(listOf("a1", "p1", 60_000L, "cfp=1"), listOf(session.ad.id, session.placementId, session.expiryTime, session.catalogFrameParams))
        assertTrue(session.pageReadyTimer is DefaultPageReadyTimer && session.networkConnectionMonitor is DefaultNetworkMonitor)
        assertTrue(session.internetConnectionDialog is DefaultInternetConnectionDialog)
        // The portrait ad's entry in the switch map is 1.
        assertEquals(1, OrientationSwitchMap.ORIENTATION_SWITCH_MAP[session.ad.allowedOrientation.ordinal])
        val other = adSession()
        // Each session gets its own web view client and MRAID interface, while the cache and event
        // controllers come from the shared module.
        assertTrue(other.webviewClient !== session.webviewClient && other.mraidJSInterface !== session.mraidJSInterface)

        // Its progress goes to the tracking its creator handed in.
        assertSame(tracking, session.adProgressTracking)
    }

    /** The screen the presentation controller started last, created with its intent. */
    private inline fun <reified T : Activity> startedScreen(): T {
        var intent: Intent? = null
        // Polls until the app has started an activity and keeps that intent, so the screen built
        // below reads the same extras.
        assertTrue(waitUntil { shadowOf(app).nextStartedActivity?.also { intent = it } != null })
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun theScriptsOffersOpenTheirAdsScreensWithTheAdsSession() {
        val placements = module.placementController as PlacementControllerImpl
        placements.initializePlacements("""[{"name":"rewarded","type":"rewarded"}]""", object : PlacementImpl.PlacementDelegator {})
        // showAd sends a script call to the engine; the wait below confirms it was evaluated
        // before the test answers as the page script.
        host.sdk.presentationController.showAd(placements.getPlacement("rewarded") as PlacementImpl)
        assertTrue(waitUntil { "HYPRPresentationController.showAd(\"rewarded\");" in RecordingWebViewShadow.scripts })
        // The object the engine registered under this name. Calling it plays the part of the
        // presentation script.
        val script = host.js<PresentationController.PresentationJSListener>("HYPRPresentationListener")

        // A web offer: its session tracks the offer, and its screen's page calls reach the screen's controller.
        script.showWebOffer("rewarded", """{"id":"w1","type":"web","viewing_id":"view1"}""", 7, "cfp=1")
        val web = startedScreen<HyprMXAdActivity>()
        // The started screen takes its session from ModuleHolder, the same object.
        assertSame(ModuleHolder.adSession, web.session)
        assertEquals(listOf("w1", "7", "cfp=1"), listOf(web.session.ad.id, web.session.placementId, web.session.catalogFrameParams))
        assertTrue(waitUntil { RecordingWebViewShadow.scripts.any { "startAdProgressTracking" in it } })
        val tracking = RecordingWebViewShadow.scripts.first { "startAdProgressTracking" in it }
        // The tracking script carries the offer's viewing id and its type; the whole script is the
        // message on failure.
        assertTrue(tracking, "'viewingID': 'view1'" in tracking && "'offerType':'web'" in tracking)
        assertTrue(web.viewController is HyprMXBaseFullScreenWebViewController)
        val webView = web.webViewController!!.webView
        assertSame(web.session.webviewClient, shadowOf(webView).webViewClient)
        (shadowOf(webView).getJavascriptInterface(WebViewController.JS_INTERFACE_NAME) as JsBridge).closeAd()
        assertEquals(listOf("closeAd"), web.viewController.calls)
        assertTrue(web.isFinishing)
        // The no-offers screen reports its result to the presentation controller.
        assertSame(host.sdk.presentationController, Robolectric.buildActivity(HyprMXNoOffersActivity::class.java).setup().get().binding!!.activityResultListener)

        script.showVastOffer("rewarded", 7, """{"id":"v1","type":"vast"}""", "")
        assertEquals("v1", (startedScreen<HyprMXAdActivity>().viewController as HyprMXVastViewController).adId)

        // A web-traffic offer: the script's trampolines reach its screen.
        script.showWebtrafficOffer("rewarded", """{"id":"t1","type":"web_traffic"}""", 7, "")
        val traffic = startedScreen<HyprMXAdActivity>().viewController as HyprMXWebTrafficViewController
        // Trampoline events reach the screen through a channel, so the test waits until both have
        // arrived.
        script.onTrampolineReceived("rewarded", "t1", "https://ads.test/t", """{"completion_url":"https://ads.test/done"}""")
        script.onTrampolineError("rewarded")
        assertTrue(waitUntil { traffic.trampolines.size == 2 })
        val received = traffic.trampolines[0] as TrampolineEvent.TrampolineReceived
        assertEquals(listOf("https://ads.test/t", "https://ads.test/done"), listOf(received.trampoline.url, received.completionUrl))
        assertTrue(traffic.trampolines[1] is TrampolineEvent.TrampolineError)

        // An MRAID offer shows the placement's preloaded page; its MRAID calls reach the screen.
        val mraidAd = """{"id":"m1","type":"mraid","webview_timeout":60,"preload_player_url":"${host.url("/files/player.html")}"}"""
        // Preloading through the cache listener creates a page for placement 7, which the wait
        // below polls for.
        host.js<VastAssetBridge>("HYPRCacheListener").onMraidOfferToPreload(mraidAd, "rewarded", 7, "a=1")
        assertTrue(waitUntil { module.mraidController.findPreloadedWebView(7) != null })
        script.showMraidOffer("m1", "", "rewarded", 7, mraidAd)
        val mraid = startedScreen<HyprMXAdActivity>()
        val page = module.mraidController.findPreloadedWebView(7)!!.webView
        // The screen shows the preloaded web view itself as the first child of its content view,
        // not a new page.
        assertSame(page, mraid.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        (shadowOf(page).getJavascriptInterface(DefaultPresentationController.MRAID_JS_INTERFACE_NAME) as MraidBridge).open("https://ads.test/o")
        assertEquals(listOf("open https://ads.test/o"), mraid.viewController.calls)

        script.showRequiredInfo("rewarded", """[{"Type":"Date","Title":"Birthday","Name":"dob"}]""")
        assertEquals("dob", startedScreen<HyprMXRequiredInformationActivity>().presenter!!.requiredInformation.single().name)

        script.adFinished("rewarded")
        // Finishing the ad clears the shared session and presentation components.
        assertTrue(waitUntil { ModuleHolder.adSession == null && ModuleHolder.presentationComponents == null })
    }

    @Test
    fun aMalformedOfferOpensNoScreenAndIsReported() {
        val script = host.js<PresentationController.PresentationJSListener>("HYPRPresentationListener")
        // Three bad requests: JSON that does not parse, an MRAID offer for placement 8 with no
        // preloaded page, and empty required info.
        script.showWebOffer("rewarded", "{bad", 7, "")
        script.showMraidOffer("m1", "", "rewarded", 8, """{"id":"m1","type":"mraid"}""")
        script.showRequiredInfo("rewarded", "")
        assertTrue(waitUntil { RecordingWebViewShadow.scripts.count { "onPresentationError" in it } == 3 })
        // Each bad request is answered to the script with its own onPresentationError, in the
        // order the requests were made.
        assertEquals(listOf("JSON Exception thrown while parsing ad", "No preloaded MRAID ad for placement 8", "No required info to parse.")
            .map { "HYPRPresentationController.onPresentationError(\"$it\");" }, RecordingWebViewShadow.scripts.filter { "onPresentationError" in it })
        // Of the three, the JSON failure is checked as a client error.
        assertTrue(waitUntil { host.clientErrors().any { it.startsWith("HYPRErrorTypeJSONParsingFailure: ") } })
        // None of the bad requests started a screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theFormsDateFieldPicksADateTitledWithTheRequirementAndTheSubmitGoesToTheScreen() {
        val form = Robolectric.buildActivity(HyprMXRequiredInformationActivity::class.java).setup().get()
        val field = EditText(form)
        val birthday = (RequiredInformation.PARSER.parseList("""[{"Type":"Date","Title":"Birthday","Name":"dob"}]""") as Result.Success).value[0] as DateRequirement
        DatePickerClickListener(form, field, birthday).onClick(field)
        mainLooper.idle()
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        assertTrue(dialog.isShowing)
        assertEquals("Birthday", shadowOf(dialog).title.toString())
        // The picker's month is zero-based, so month 0 of 2001, day 5 fills the field as
        // 2001-01-05.
        dialog.updateDate(2001, 0, 5)
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("2001-01-05", field.text.toString())

        // The next picker opens on the picked date; once its window is gone, a late pick reaches nothing.
        DatePickerClickListener(form, field, birthday).onClick(field)
        mainLooper.idle()
        val next = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The second picker opens on the date already in the field.
        assertEquals(listOf(2001, 0, 5), next.datePicker.let { listOf(it.year, it.month, it.dayOfMonth) })
        next.dismiss()
        mainLooper.idle()
        next.updateDate(1999, 11, 31)
        // Once dismissed, the picker's late pick leaves the field unchanged.
        next.onClick(next, DialogInterface.BUTTON_POSITIVE)
        assertEquals("2001-01-05", field.text.toString())

        val submit = Button(form)
        RequiredInfoClickListener(form, listOf(birthday)).onClick(submit)
        // Submitting records the requirement list together with the clicked view.
        assertEquals(listOf(listOf(birthday) to submit), form.submits)
    }

    @Test
    fun theAdWebViewTakesTheCommonSettingsAndIgnoresCallsAfterDestroy() {
        val activity = activity()
        val webView = GuardedWebView(activity, "agent/1").also { activity.setContentView(it) }
        // Script and DOM storage are on, the given user agent is used, and media may play without
        // a user gesture.
        assertEquals(listOf(true, true, "agent/1", false), webView.settings.let { listOf(it.javaScriptEnabled, it.domStorageEnabled, it.userAgentString, it.mediaPlaybackRequiresUserGesture) })
        val client = adSession().webviewClient
        val controller = ViewControllerFactory(activity, HyprMXBaseViewController(activity), webView, client)
        assertTrue(controller is WebViewController)
        assertSame(client, shadowOf(webView).webViewClient)
        val first = shadowOf(webView).getJavascriptInterface(WebViewController.JS_INTERFACE_NAME)
        webView.addJavascriptInterface(Any(), WebViewController.JS_INTERFACE_NAME)
        // Adding a second object under the same interface name leaves the first one in place.
        assertSame(first, shadowOf(webView).getJavascriptInterface(WebViewController.JS_INTERFACE_NAME))
        val visible = mutableListOf<Boolean>()
        webView.visibilityChangedListener = { visible += it }
        webView.visibility = View.GONE
        webView.visibility = View.GONE
        webView.visibility = View.VISIBLE
        // The listener fires only when visibility changes: GONE, GONE, VISIBLE gives false once
        // and then true.
        assertEquals(listOf(false, true), visible)

        webView.loadUrl("https://ads.test/1")
        webView.destroy()
        webView.loadUrl("https://ads.test/2")
        webView.destroy()
        // After destroy the later load is ignored and the page is left on about:blank. A second
        // destroy does not throw.
        assertEquals("about:blank", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.destroyed)
    }

    @Test
    fun thePagesCallsOnTheAdViewInterfaceGoToTheScreen() {
        val screen = HyprMXBaseViewController(activity())
        val page = shadowOf(webViewController(screen).webView).getJavascriptInterface(WebViewController.JS_INTERFACE_NAME) as JsBridge
        page.pageReady()
        page.setClosable(true)
        page.presentDialog("""{"title":"t"}""")
        page.startOMSession("""{"javaScriptEnabled":true}""")
        page.setTrampoline("https://ads.test/t")
        page.payoutComplete()
        page.adDidComplete()
        page.endOMSession()
        page.closeAd()
        // Every page call on the ad view interface reaches the screen controller once, in order,
        // with its argument.
        assertEquals(listOf("pageReady", "setClosable true", """presentDialog {"title":"t"}""", """startOMSession {"javaScriptEnabled":true}""",
            "setTrampoline https://ads.test/t", "payoutComplete", "adDidComplete", "endOMSession", "closeAd"), screen.calls)
    }

    @Test
    fun aPreloadedMraidPageThatReportsReadyIsNotTimedOut() {
        val mraid = module.mraidController
        val ad = ad("""{"id":"m1","type":"mraid","reward_token":"r1","webview_timeout":60,
            "preloaded_mraid_page_ready_timeout":5,"preload_player_url":"${host.url("/files/player.html")}"}""") as PreloadedMraidAd
        // The placement is 7 and no listener is passed. The ad sets a 5 second page-ready timeout.
        val view = mraid.createPreloadedWebView(ad, "rewarded", 7, null)!!
        mraid.sendCatalogFrameParams(ad, "rewarded", "a=1", view)
        (shadowOf(view.webView).getJavascriptInterface(WebViewController.JS_INTERFACE_NAME) as JsBridge).pageReady()
        // The page reported ready before the clock moves 6 seconds, past the 5 second timeout.
        mainLooper.idleFor(Duration.ofSeconds(6))
        assertTrue(view.pageReadyCalled)
        // A waitUntil that returns false after 1000 ms means no timeout error was reported in that
        // time.
        assertFalse(waitUntil(1000) { host.clientErrors().isNotEmpty() })
    }

    @Test
    fun theClosableBrowserShowsWebLinksAndABackPressClosesIt() {
        val screen = HyprMXBaseViewController(activity())
        val browser = webViewController(screen)
        browser.closeableWebViewPresenter.show("market://details?id=x")
        // A market: link is not shown in the closable browser, so its container stays hidden.
        assertEquals(View.GONE, browser.closeableWebView.container.visibility)
        browser.closeableWebViewPresenter.show("https://ads.test/landing")
        assertEquals(View.VISIBLE, browser.closeableWebView.container.visibility)
        assertEquals("https://ads.test/landing", shadowOf(browser.closeableWebView.webView).lastLoadedUrl)
        // Back first hides the open browser and returns true. With nothing left to hide, the next
        // back returns false.
        assertTrue(browser.onBackPressed())
        assertEquals(View.GONE, browser.closeableWebView.container.visibility)
        assertFalse(browser.onBackPressed())
        // The screen hears the browser shown once and hidden once.
        assertEquals(listOf("onWebViewShown", "onWebViewHidden"), screen.calls)
    }

    @Test
    fun thePageEventsReachTheFullScreenAdAndAVastPageErrorHidesIt() {
        val screen = HyprMXBaseFullScreenWebViewController(activity())
        val loaded = mutableListOf<String>()
        screen.pageLoadListener = HyprMXBaseFullScreenWebViewController.PageLoadListener { url, _ -> loaded += url }
        val webView = webViewController(screen).webView
        val client = shadowOf(webView).webViewClient
        client.onPageStarted(webView, "https://ads.test/1", null)
        client.onPageCommitVisible(webView, "https://ads.test/1")
        // The page stops counting as loading once its content is committed visible.
        assertFalse(screen.pageLoading)
        // Returning false lets the web view load the URL itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://ads.test/2"))
        client.onPageFinished(webView, "https://ads.test/1")
        client.onPageFinished(webView, "https://ads.test/2")
        // The screen handles a finished page once for two finishes, while the load listener below
        // hears both URLs.
        assertEquals(listOf("handlePageFinished"), screen.calls)
        assertEquals(listOf("https://ads.test/1", "https://ads.test/2"), loaded)
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, -2, "no host", "https://ads.test/3")
        assertTrue(screen.pageLoadFailed)
        val chooser = android.webkit.ValueCallback<Array<android.net.Uri>> { }
        // The chrome client accepts the file chooser and hands the callback to the screen.
        assertTrue(shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, chooser, null))
        assertSame(chooser, screen.fileChooserCallback)

        val vast = vastScreen(recorder(mutableListOf()))
        @Suppress("DEPRECATION")
        VastWebViewClient(vast).onReceivedError(vast.webView, -2, "no host", "https://ads.test/thanks")
        // A load error in the VAST client hides its web view and tells the screen.
        assertEquals(View.GONE, vast.webView.visibility)
        assertEquals(listOf("onWebViewLoadError"), vast.calls)
    }

    /**
     * A VAST screen whose cached ad names the test video as its media asset, using the module's
     * cache and the given error sink.
     */
    private fun vastScreen(errors: ClientErrorControllerIf) = HyprMXVastViewController(activity(),
        AdCacheEntity("ad1").apply { updateFromJson("""{"media_asset_url":"https://ads.test/v.mp4"}""") }, module.cacheController as CacheController, errors)

    @Test
    fun theNativeControlsAndDialogsCloseTheAd() {
        val activity = activity()
        val screen = HyprMXBaseViewController(activity)
        // The click reaches the screen through the main looper, so the looper is idled before the
        // check.
        CloseButtonView(activity, true, 0).apply { setOnClickListener(CloseButtonListener(screen)) }.performClick()
        mainLooper.idle()
        assertEquals(listOf("closeAd NATIVE_CLOSE_BUTTON"), screen.calls)

        val vast = vastScreen(recorder(mutableListOf()))
        runBlocking { vast.closeAfterThankYou() }
        assertEquals(listOf("closeAd UNKNOWN closing=false closeRequested=true"), vast.calls)
        val webTraffic = HyprMXWebTrafficViewController(activity, Channel())
        runBlocking { webTraffic.closeWebTraffic() }
        runBlocking { webTraffic.closePendingWebTraffic() }
        // The two helpers differ only in the closePending flag they pass.
        assertEquals(listOf("closeAd UNKNOWN closePending=false", "closeAd UNKNOWN closePending=true"), webTraffic.calls)

        // No network: the dialog's OK reports the close while the dialog still shows, then ends the screen.
        val seen = mutableListOf<String>()
        val tracking = object : AdProgressTracking {
            override suspend fun updateAdClosedAction(adClose: AdClosedAction) {
                // Records whether the dialog is still on screen when the close action is reported.
                seen += "$adClose showing=${ShadowAlertDialog.getLatestAlertDialog().isShowing}"
            }
            override suspend fun updateAdProgressState(adProgressState: AdProgressState) = Unit
            override suspend fun startAdProgressTracking(viewingID: String) = Unit
        }
        val dialogScreen = activity()
        adSession().internetConnectionDialog.show(dialogScreen, tracking, scope)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(com.hyprmx.android.R.string.hyprmx_no_internet), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        mainLooper.idle()
        // The OK close was reported while the dialog still showed. The dialog is then dismissed
        // and the screen finished.
        assertEquals(listOf("ERROR_DIALOG_OK showing=true"), seen)
        assertFalse(dialog.isShowing)
        assertTrue(dialogScreen.isFinishing)
    }

    @Test
    fun aVastThankYouPageThatIsNotLoadedAfterEightSecondsExitsTheAdUnlessCancelled() {
        val errors = mutableListOf<String>()
        val vast = vastScreen(recorder(errors))
        scope.launch { ThankYouTimeoutCoroutine(vast).run(this) }
        // At 7 990 ms, just under the 8 second limit, nothing has happened.
        mainLooper.idleFor(Duration.ofMillis(7990))
        assertTrue(vast.calls.isEmpty())
        mainLooper.idleFor(Duration.ofMillis(20))
        // Twenty ms later the limit has passed: the ad exits and one error is sent.
        assertEquals(listOf("exitAd"), vast.calls)
        assertEquals(listOf("sendClientError HYPRErrorExitingAd, Error loading the thank you page for vast., 2"), errors)

        // The timer cancelled with its screen: nothing happens.
        val cancelled = vastScreen(recorder(errors))
        val screenScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        screenScope.launch { ThankYouTimeoutCoroutine(cancelled).run(this) }
        mainLooper.idleFor(Duration.ofMillis(4000))
        // Cancelling the screen's scope at 4 seconds cancels the timer. Idling 5 more seconds
        // passes the 8 second mark with no effect.
        screenScope.cancel()
        mainLooper.idleFor(Duration.ofMillis(5000))
        assertTrue(cancelled.calls.isEmpty())
    }

    @Test
    fun aVastPlayerErrorDropsTheCachedVideoReportsItAndClosesTheAd() {
        val errors = mutableListOf<String>()
        val vast = vastScreen(recorder(errors))
        val cache = vast.cacheController
        val video = "https://ads.test/v.mp4"
        await { cache.saveAsset(video, AssetCacheEntity(video)) }
        // The error listener reports the error as handled.
        assertTrue(VastPlayerErrorListener(vast).onError(MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0))
        // Waits for the three screen calls and for the video's cache entry to be removed.
        assertTrue(waitUntil { vast.calls.size == 3 && cache.getAssetEntity(video) == null })
        assertEquals(listOf("videoTracker.stop", "stopVideoPlayback", "closeAd UNKNOWN closing=true closeRequested=false"), vast.calls)
        assertEquals(listOf("sendClientError HYPRErrorTypeVastPlayerError, There was an error trying to play the video for ad id: ad1, 3"), errors)
    }

    @Test
    fun trampolineEventsGoToTheWebTrafficScreenUntilTheChannelCloses() {
        // An unlimited buffer holds both events before anyone subscribes.
        val channel = Channel<TrampolineEvent>(Channel.UNLIMITED)
        val screen = HyprMXWebTrafficViewController(activity(), channel)
        val received = TrampolineEvent.TrampolineReceived(Trampoline("https://ads.test/t", "d=1"), "https://ads.test/done", "{}", "[]")
        channel.trySend(received)
        channel.trySend(TrampolineEvent.TrampolineError("expired"))
        // Closing the channel ends subscribeToTrampolines after the buffered events, so
        // runBlocking returns.
        channel.close()
        runBlocking { screen.subscribeToTrampolines() }
        assertSame(received, screen.trampolines[0])
        assertEquals("expired", (screen.trampolines[1] as TrampolineEvent.TrampolineError).error)
    }

    @Test
    fun clearingTheCacheEmptiesTheModulesCache() {
        val cache = module.cacheController as CacheController
        await { cache.saveAd("ad1", AdCacheEntity("ad1")) }
        await { host.sdk.clearCache() }
        // Clearing the cache through the SDK empties the module's cache controller.
        assertTrue(cache.cacheEntries.isEmpty())
    }

    @Test
    fun theOmControllerBuildsSessionsForItsPartnerOnceTheSdkIsInitialized() {
        val om = host.sdk.openMeasurementController
        val vast = VastAd.parseString("""{"Ad":{"Linear":{"Duration":30000}}}""")!!
        // Before the OM SDK is initialized there is no partner, so no session.
        assertNull(om.createHtmlSession("{}"))
        assertNull(om.createNativeSession(vast, "ref", DefaultThreadAssert()))

        host.services.file("omsdk.js", "var omid = {};".toByteArray())
        // Initializing loads the served script and sets the partner name and version.
        await { host.sdk.initializeOMSDK(host.url("/files/omsdk.js"), "partner1", "1.3") }
        val html = om.createHtmlSession("""{"javaScriptEnabled":true}""")!!
        html.registerAdView(android.webkit.WebView(app))
        // The HTML session's context carries the partner given at initialization.
        assertEquals(listOf("partner1", "1.3"), html.adSession!!.context.partner.let { listOf(it.name, it.version) })
        val native = om.createNativeSession(vast, "ref", DefaultThreadAssert())!!
        native.registerAdView(View(app))
        // The native session's context holds the loaded script text.
        assertEquals("var omid = {};", native.adSession!!.context.omidJsScriptContent)
        // Both sessions are among the sessions the OM library has created.
        assertTrue(AdSession.sessions.containsAll(listOf(html.adSession, native.adSession)))
    }
}
