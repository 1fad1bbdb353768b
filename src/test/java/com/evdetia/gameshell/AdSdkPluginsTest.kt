/*
 * Drives the embedded ad SDK's Android-facing parts under Robolectric. These are the ad activity,
 * listener fan-out, session state, orientation and permission helpers, viewability tracking,
 * plug-in registration, the web view client, request relays, native component scopes,
 * click-through handling and the VAST image view. Shadows stand in for the platform: a fake
 * browser is registered in the package manager, and started activities are read back from the
 * shadow application. The main looper is idled by hand wherever the SDK posts work, so the
 * assertions can check what ran before and after the post.
 */
package com.evdetia.gameshell

import ads.core.AdActivityDelegate
import ads.core.AdContentView
import ads.core.AdContext
import ads.core.AdEventListener
import ads.core.AdIdRetriever
import ads.core.AdOptions
import ads.core.AdRequest
import ads.core.CompositeAdListener
import ads.core.DisplayInfo
import ads.core.DisplayRotationUtil
import ads.core.FocusListenerFactory
import ads.core.PermissionChecker
import ads.core.PlatformInfo
import ads.core.RequestFactory
import ads.core.RequestSpec
import ads.core.SdkSettings
import ads.core.SessionState
import ads.core.TrackerConfig
import ads.core.TrackerFactory
import ads.core.ViewEventHandler
import ads.videoplayer.VideoPlayerPlugin
import ads.webview.AdWebViewClient
import ads.webview.WebViewPlugin
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Looper
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.ads.vast.PositionedItem
import app.ads.vast.VastConstants
import app.ads.vast.VastImageView
import app.ads.vast.VastPlugin
import app.inline.AdSize
import app.inline.InlineAdRequestErrorListener
import app.inline.InlineAdRequestListener
import app.inline.InlinePlugin
import app.interstitial.InterstitialPlugin
import app.nativeplacement.AdapterContext
import app.nativeplacement.ComponentResolver
import app.nativeplacement.ComponentScope
import app.nativeplacement.NativeAdErrorRelay
import app.nativeplacement.NativeAdFactoryRelay
import app.nativeplacement.NativePlacementPlugin
import com.amazon.device.ads.ActionCode
import com.amazon.device.ads.AdActivity
import com.evdetia.gameshell.testing.AppTestBase
import com.verizon.ads.AdSession
import com.verizon.ads.Component
import com.verizon.ads.ComponentRegistry
import com.verizon.ads.ErrorInfo
import com.verizon.ads.PEXHandler
import com.verizon.ads.VASAds
import com.verizon.ads.inlineplacement.InlineAdFactory
import com.verizon.ads.nativeplacement.NativeAdFactory
import com.verizon.ads.vastcontroller.VASTVideoView
import com.verizon.ads.videoplayer.VerizonVideoPlayer
import com.verizon.ads.webview.VASAdsWebView
import ads.uriexperience.UriHandlerFactory
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVideoView
import kotlin.concurrent.thread

/** The embedded ad-SDK's plug-ins, adapters, click-through handler and ad-screen helpers. */
class AdSdkPluginsTest : AppTestBase() {

    /**
     * Read on each use, so it is always the application of the current test's environment.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One empty context shared by the listener and relay calls; no test examines its contents.
     */
    private val ctx = AdContext()

    /** A browser on the device that views http(s) links and, if asked, offers custom tabs. */
    private fun installBrowser(customTabs: Boolean) {
        // Registers an activity that filters ACTION_VIEW for http and https, so that resolving a
        // web link finds BROWSER.
        val pm = shadowOf(app.packageManager)
        val viewer = ComponentName(BROWSER, "$BROWSER.Main")
        pm.addActivityIfNotPresent(viewer)
        pm.addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("http"); addDataScheme("https")
        })
        // The optional service matches the custom tabs action; without it, the click-through tests
        // expect the plain browser path.
        if (customTabs) {
            val tabs = ComponentName(BROWSER, "$BROWSER.Tabs")
            pm.addServiceIfNotPresent(tabs)
            pm.addIntentFilterForService(tabs, IntentFilter("android.support.customtabs.action.CustomTabsService"))
        }
    }

    /**
     * Runs everything posted to the main looper; tests call it to release work that the SDK posted
     * instead of running inline.
     */
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun adActivityPlaysTheUrlAndFinishesWhenTheContentEndsFailsOrStops() {
        // The intent names the delegate class and the media URL that the activity plays, and setup
        // drives the activity to resumed.
        fun start() = Robolectric.buildActivity(AdActivity::class.java, Intent(app, AdActivity::class.java)
            .putExtra("adapter", AdActivityDelegate::class.java.name).putExtra("url", "https://ads.example/v.mp4")).setup()
        // Digs the content view out of the layout: the root content view, its first
        // RelativeLayout, then that layout's first child.
        fun content(activity: Activity) = shadowOf(((activity.findViewById<ViewGroup>(android.R.id.content)!!
            .getChildAt(0) as RelativeLayout).getChildAt(0) as AdContentView))

        val completed = start()
        val video = content(completed.get())
        assertEquals("https://ads.example/v.mp4", video.videoURIString)
        // setup alone is enough to start playback.
        assertEquals(ShadowVideoView.START, video.currentVideoState)
        assertFalse(completed.get().isFinishing)
        // Each way of ending gets a fresh activity, because a finished one cannot show a second
        // way of finishing.
        video.onCompletionListener.onCompletion(null)
        assertTrue(completed.get().isFinishing)

        val failed = start()
        content(failed.get()).onErrorListener.onError(null, 1, 0)
        assertTrue(failed.get().isFinishing)

        val left = start()
        // Leaving the screen through pause and stop also finishes it, with no completion or error.
        left.pause().stop()
        assertTrue(left.get().isFinishing)
    }

    @Test
    fun everyListenerGetsEachEventTheFirstChoosesTheActionAndViewSpecsGetIdAndRect() {
        val seen = mutableListOf<String>()
        // createRequest wraps a ViewEventHandler so that the composite can forward events to it.
        val factory = RequestFactory(AdOptions())
        val viewListener = factory.createRequest(object : ViewEventHandler {
            override fun handleId(adContext: AdContext) { seen += "id" }
            override fun handleRect(adContext: AdContext, rect: Rect) { seen += "rect ${rect.width()}x${rect.height()}" }
        })
        // Records shown and action events under a name, and answers onAdAction with the given
        // ActionCode.
        fun recorder(name: String, code: ActionCode) = object : AdEventListener(null, null) {
            override fun onAdShown(adContext: AdContext) { seen += "$name shown" }
            override fun onAdAction(adContext: AdContext, adRequest: AdRequest) = code.also { seen += "$name action" }
        }
        val first = ActionCode()
        val composite = CompositeAdListener(AdOptions())
        // With no listeners, the composite has no action to return.
        assertNull(composite.onAdAction(ctx, AdRequest()))

        // a is added first, so its code is the one onAdAction returns; the plain RequestSpec
        // listener records nothing.
        listOf(recorder("a", first), viewListener, factory.createRequest(object : RequestSpec {}), recorder("b", ActionCode()))
            .forEach(composite::addListener)
        composite.onAdShown(ctx)
        composite.onAdLoad(ctx)
        composite.onAdResized(ctx, Rect(0, 0, 320, 50))
        // Shown events reach the recorders at once, while load and resize for the view handler are
        // posted and have not yet run.
        assertEquals(listOf("a shown", "b shown"), seen)
        idleMain()
        // After idling, the view handler has seen the id from onAdLoad and a 320 by 50 rect from
        // onAdResized.
        assertEquals(listOf("a shown", "b shown", "id", "rect 320x50"), seen)
        // Only a's action ran, so b was never asked once a had returned its code.
        assertSame(first, composite.onAdAction(ctx, AdRequest()))
        assertEquals("a action", seen.last())
        assertEquals(1, seen.count { it.endsWith("action") })
    }

    @Test
    fun sessionStateInitializesOnceStopsAndCapsTheRetryWindow() {
        // A fresh instance keeps state left by earlier tests out of this one.
        SessionState.setInstance(SessionState(PlatformInfo.getInstance(), SdkSettings.getInstance()))
        val state = SessionState.getInstance()
        state.initialize(app)
        assertTrue(state.isInitialized)
        assertSame(app, state.appContext)
        assertEquals(app.filesDir, state.filesDir)
        assertTrue(state.cache.dir.isDirectory)
        assertEquals(app.packageName, PlatformInfo.getInstance().packageName)
        val client = state.client
        val scheduler = state.scheduler
        // A second initialize, this time with an activity, keeps the existing client and
        // scheduler.
        state.initialize(Robolectric.buildActivity(Activity::class.java).get())
        assertSame(client, state.client)
        assertSame(scheduler, state.scheduler)

        state.setOptedOut(true)
        assertTrue(state.isOptedOut)
        state.setRetryTtl(30)
        // The range allows for time passing between setting and reading: 30 seconds leaves between
        // 29000 and 30000 ms.
        assertTrue(state.retryRemainingMillis in 29_000..30_000)
        // The system property caps the retry window, here at 5 seconds, and is cleared in finally
        // so that later tests see no cap.
        System.setProperty("debug.noRetryTTLMax", "5")
        try {
            state.setRetryTtl(30)
            assertTrue(state.retryRemainingMillis in 4_000..5_000)
        } finally {
            System.clearProperty("debug.noRetryTTLMax")
        }
        // Zero empties the window completely.
        state.setRetryTtl(0)
        assertEquals(0, state.retryRemainingMillis)
        state.stop()
        assertTrue(state.isStopped)
    }

    @Test
    fun adIdComesFromTheRequestsIdentifiers() {
        val params = AdRequest.Params(AdRequest.Info(AdRequest.Identifiers("38400000-8cf0-11bd-b23e-10b96e40000d")))
        // The id is read straight out of the nested Params, Info and Identifiers.
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", AdIdRetriever().extractId(params))
    }

    @Test
    fun orientationFollowsTheRotationAndTheNaturalOrientation() {
        val display = shadowOf((app.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay)
        // Sets the configuration's orientation and the display rotation together, then asks for
        // the index.
        fun index(qualifiers: String, rotation: Int): Int {
            RuntimeEnvironment.setQualifiers(qualifiers)
            display.setRotation(rotation)
            // The tablet expectations are the phone's list shifted by one rotation step, so the
            // natural orientation, not the rotation alone, decides the index.
            return DisplayRotationUtil.getRotationIndex(app, DisplayInfo())
        }
        // A phone: portrait at rotation 0.
        assertEquals(listOf(1, 0, 9, 8), listOf(index("port", Surface.ROTATION_0), index("land", Surface.ROTATION_90),
            index("port", Surface.ROTATION_180), index("land", Surface.ROTATION_270)))
        // A tablet: landscape at rotation 0.
        assertEquals(listOf(0, 9, 8, 1), listOf(index("land", Surface.ROTATION_0), index("port", Surface.ROTATION_90),
            index("land", Surface.ROTATION_180), index("port", Surface.ROTATION_270)))
    }

    @Test
    fun permissionChecksFollowTheGrants() {
        val checker = PermissionChecker()
        // There is no location grant yet. Granting coarse location alone satisfies
        // hasLocationPermission and gives no call-phone permission.
        assertFalse(checker.hasLocationPermission(app))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_COARSE_LOCATION")
        assertTrue(checker.hasLocationPermission(app))
        assertFalse(checker.hasCallPhonePermission(app))
    }

    @Test
    fun aFocusChangeMakesTheTrackerCheckTheAdView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = Button(activity)
        val other = Button(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(ad, 200, 100); addView(other, 200, 100) })
        idleMain()
        // The tracker watches ad, the first button.
        val tracker = TrackerFactory().createTracker(TrackerConfig(ad))
        // The listener sits on the decor view's tree observer, so any focus change in the window
        // reaches it.
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener(FocusListenerFactory().createFocusListener(tracker))
        assertFalse(tracker.isViewable)
        // Moving focus to the other button triggers the check that finds ad viewable.
        other.requestFocus()
        assertTrue(tracker.isViewable)
    }

    @Test
    fun pluginsRegisterAndTheVideoPlayerAddsItsComponentWhenEnabled() {
        // Registration returns true, and the video player plug-in puts a player factory under its
        // component id.
        assertTrue(VASAds.registerPlugin(VideoPlayerPlugin(app)))
        assertTrue(ComponentRegistry.getFactory("video/player-v2").newInstance(app) is VerizonVideoPlayer)
        for (plugin in listOf(WebViewPlugin(app), InlinePlugin(app), InterstitialPlugin(app), NativePlacementPlugin(app))) {
            assertTrue(VASAds.registerPlugin(plugin))
        }
        // Plug-in ids and expected descriptions are paired by position, and each plug-in is looked
        // up by its id.
        assertEquals(
            listOf("WebView 1.11.0-aaa9546 Verizon", "Inline Placement 1.6.0-447bb68 Example Vendor",
                "Interstitial Placement 1.6.0-cb84604 Verizon", "Native Placement 1.11.0-2afb772 Verizon"),
            listOf("com.verizon.ads.webview", "com.verizon.ads.inlineplacement", "com.verizon.ads.interstitialplacement",
                "com.verizon.ads.quanelix").map { VASAds.getPlugin(it).run { "$name $version $author" } })
    }

    @Test
    fun adWebViewClientReportsErrorsSurvivesRendererCrashesAndOpensClicksOutside() {
        val events = mutableListOf<String>()
        // handleUrl claims only ad: links, and the listener records clicks and errors.
        val view = object : VASAdsWebView(app, object : WebViewListener {
            override fun onClicked(view: VASAdsWebView) { events += "click" }
            override fun onError(errorInfo: ErrorInfo) { events += "error ${errorInfo.errorCode}: ${errorInfo.description}" }
        }) {
            override fun handleUrl(url: String) = url.startsWith("ad:")
        }
        val client = AdWebViewClient()
        // The WebView's own code and description go into the message, while the reported code is
        // -1.
        client.onReceivedError(view, -2, "host lookup", "https://ads.example/a")
        assertEquals(listOf("error -1: WebView error code: -2, description: host lookup, failing url: https://ads.example/a"), events)

        // The view handles its own scheme, so the client overrides the load with no click event.
        assertTrue(client.shouldOverrideUrlLoading(view, "ad:close"))
        // With no browser installed, the web link is still overridden, but nothing is clicked or
        // opened, so only the earlier error is logged.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://ads.example/landing"))
        assertEquals(1, events.size)
        installBrowser(customTabs = false)
        // Once a browser can view the link, the click is reported and a VIEW intent starts for it.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://ads.example/landing"))
        assertEquals("click", events.last())
        assertEquals("https://ads.example/landing", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
        // A plain WebView is not an ad view, so the client lets the load proceed.
        assertFalse(client.shouldOverrideUrlLoading(WebView(app), "https://ads.example/landing"))

        val parent = FrameLayout(app).apply { addView(view) }
        // After a render-process crash, the view is removed from its parent and destroyed;
        // returning true tells WebView that the app handled the crash.
        assertTrue(client.onRenderProcessGone(view, null))
        assertEquals(0, parent.childCount)
        assertTrue(shadowOf(view).wasDestroyCalled())
    }

    @Test
    fun requestRelaysHandTheResultToTheirFactory() {
        val calls = mutableListOf<String>()
        // Listeners that do nothing; the overrides only compare identity with them.
        val inlineListener = InlineAdFactory.ResultListener { _, _, _ -> }
        val nativeListener = NativeAdFactory.ResultListener { _, _, _ -> }
        val inline = object : InlineAdFactory() {
            // The overrides record which listener, error text and flag each relay hands on.
            override fun B(l: ResultListener, s: AdSession, e: ErrorInfo?, c: Boolean) { calls += "B ${l === inlineListener} $c" }
            override fun v(l: ResultListener, s: AdSession, e: ErrorInfo?, c: Boolean) { calls += "v ${e?.description} $c" }
        }
        val native = object : NativeAdFactory() {
            override fun n(l: ResultListener, s: AdSession, e: ErrorInfo?, c: Boolean) { calls += "n ${l === nativeListener} $c" }
            override fun t(l: ResultListener, s: AdSession, e: ErrorInfo?, c: Boolean) { calls += "t ${e?.description} $c" }
        }
        // Two relays per factory: one passes results on, the other passes errors.
        val relays = listOf(InlineAdRequestListener(inline, inlineListener), InlineAdRequestErrorListener(inline, inlineListener),
            NativeAdFactoryRelay(native, nativeListener), NativeAdErrorRelay(native, nativeListener))
        // A prepared session is no result: AdRequestUtils.notifyAdRequest hands nothing on.
        relays.forEach { it.prepare(AdSession()) }
        assertTrue(calls.isEmpty())
        // Each relay reaches its own override: the success relays pass the same listener, the
        // error relays pass the error text, and all pass the flag as true.
        relays.forEach { it.onAdReceived(AdSession(), ErrorInfo("test", "no fill", -1), true) }
        assertEquals(listOf("B true true", "v no fill true", "n true true", "t no fill true"), calls)
    }

    @Test
    fun adSizeGivesItsJson() {
        // toJson writes the size as integer width and height fields.
        val json = AdSize(320, 50).toJson()
        assertEquals(listOf(320, 50), listOf(json.getInt("width"), json.getInt("height")))
    }

    @Test
    fun componentScopeResolvesAndCachesSubComponentsThroughTheAdaptersResolver() {
        val released = mutableListOf<String>()
        var resolved = 0
        val resolver = object : ComponentResolver {
            override fun resolveComponent(scope: ComponentScope, componentId: String): Component? {
                resolved++
                return if (componentId == "missing") null else Component { released += componentId }
            }
            override fun getComponentIds(scope: ComponentScope) = setOf("title", "body")
            override fun getComponentInfo(scope: ComponentScope) = JSONObject().put("kind", "native")
            override fun getComponentConfig(scope: ComponentScope, componentId: String) = JSONObject().put("id", componentId)
        }
        // Only the root scope gets the adapter context, so the child can resolve only through its
        // parent.
        val adapterContext = AdapterContext { resolver }
        val child = ComponentScope(ComponentScope(null, null).apply { setAdapterContext(adapterContext) }, null)
        // The first resolve calls the resolver, and loading by name returns the cached component
        // without another call.
        val title = child.resolveComponent("title")
        assertSame(title, child.loadComponentByName("title"))
        // A null from the resolver comes back as null but still counts as a resolver call, which
        // makes 2.
        assertNull(child.resolveComponent("missing"))
        assertEquals(2, resolved)
        assertEquals(setOf("title", "body"), child.componentNames)
        assertEquals("native", child.componentInfo.getString("kind"))
        assertEquals("body", child.getComponentConfig("body").getString("id"))
        // Release notifies each cached component (here only title) and drops the cache, so the
        // next resolve builds a new component.
        child.release()
        assertEquals(listOf("title"), released)
        assertNotSame(title, child.resolveComponent("title"))

        var offMain: Set<String>? = null
        // Off the main thread the component names come back empty.
        thread { offMain = child.componentNames }.join()
        assertEquals(emptySet<String>(), offMain)
        // A scope with no parent and no adapter context resolves nothing and has no info.
        val lone = ComponentScope(null, null)
        assertNull(lone.resolveComponent("title"))
        assertNull(lone.componentInfo)
    }

    @Test
    fun clickThroughOpensTheFirstUsableUriInACustomTabOrTheBrowser() {
        val events = mutableListOf<String>()
        val handler = UriHandlerFactory(app).handler
        // Sends the uris as a JSON array of objects with uri and type fields, and logs each event
        // with its URI.
        fun open(vararg uris: Pair<String, String?>) = handler.execute(app, { event, data -> events += "$event ${data["URI"]}" },
            JSONObject().put("uris", JSONArray(uris.map { JSONObject().put("uri", it.first).put("type", it.second) })))
        var prepared: ErrorInfo? = ErrorInfo("test", "not answered", 0)
        // Prepare answers through the callback with a null error, which overwrites the
        // placeholder.
        handler.prepare(AdSession(), { prepared = it }, false, JSONObject())
        assertNull(prepared)

        // With no browser on the device, neither a link nor an empty list produces an event.
        open("https://ads.example/a" to "internalBrowser")
        open()
        assertTrue(events.isEmpty())

        // No custom tabs: the browser opens the first entry that has a uri.
        installBrowser(customTabs = false)
        // The entry with an empty uri is skipped; the first entry with a uri opens, and the third
        // is never used.
        open("" to null, "https://ads.example/a" to "internalBrowser", "https://ads.example/b" to null)
        assertEquals(listOf("adLeftApplication https://ads.example/a"), events)
        val viewed = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // Without custom tabs, the view intent carries no package, which leaves the choice of app
        // to the system.
        assertEquals(listOf(Intent.ACTION_VIEW, "https://ads.example/a", null), listOf(viewed.action, viewed.dataString, viewed.`package`))

        // Adding the custom tabs service turns the same kind of link into a tab in BROWSER that
        // carries a session extra.
        installBrowser(customTabs = true)
        open("https://ads.example/c" to "internalBrowser")
        assertEquals("customTabOpen https://ads.example/c", events.last())
        val tab = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(listOf(BROWSER, true), listOf(tab.`package`, tab.hasExtra("android.support.customtabs.extra.SESSION")))
    }

    @Test
    fun vastControllerRegistersAndItsImageViewPostsInteractionsToTheListener() {
        // The plug-in's reported name and version match the VAST constants.
        assertTrue(VASAds.registerPlugin(VastPlugin(app)))
        assertEquals("VAST Controller ${VastConstants.VERSION_NAME}", VASAds.getPlugin(VastConstants.PACKAGE_NAME).run { "$name $version" })
        val events = mutableListOf<String>()
        val image = object : VastImageView(app) {}
        image.setInteractionListener(object : VASTVideoView.InteractionListener {
            override fun onAdLeftApplication() { events += "left" }
            override fun onClicked() { events += "click" }
        })
        // Both notifications are posted, so nothing arrives until the main looper runs, and then
        // they arrive in call order.
        image.notifyOnClicked()
        image.notifyAdLeftApplication()
        assertTrue(events.isEmpty())
        idleMain()
        assertEquals(listOf("click", "left"), events)
        // toString shows the name, the description and the position.
        assertEquals("skip: skip button(position:3)", PositionedItem("skip", "skip button", 3).toString())
    }

    private companion object {
        /**
         * Package of the fake browser that installBrowser registers.
         */
        const val BROWSER = "org.example.browser"
    }
}
