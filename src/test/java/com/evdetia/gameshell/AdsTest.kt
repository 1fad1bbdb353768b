/*
 * Drives the game's ads end to end: a GameScreen is launched and requests are sent to the
 * "Advertise" bridge target as the page would send them. The tests read back three things: the
 * response scripts that post returns, the event scripts sent to the page for targets such as
 * "AndroidVideo", and the reported names from reportNames. Static flags on AppLovinStandIn steer
 * load failures, rewards, clicks and show delays. Because statics outlive a test, the @After
 * method resets those flags and, by reflection, clears the static instance and pending-request
 * maps. Reflection also reaches the private state of the advertise context where the bridge
 * exposes none.
 */
package com.evdetia.gameshell

import android.app.ActivityManager
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.ad.pending.AdvertiseTypeFilter
import app.ad.pending.EventTypeFilter
import app.ad.pending.PendingRequestHelper
import app.ads.banner.mapping.MultiBannerAdvertise
import app.ads.video.mapping.RewardVideoAdvertise
import app.advertise.AdvertiseContext
import app.event.EventBus
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinStandIn
import com.evdetia.gameshell.bridge.context.advertise.AdvertiseType
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerViewAdvertise
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler
import com.evdetia.gameshell.bridge.context.advertise.utils.AdvertiseEventsHandler.AdvertiseEventType
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.GameScreen
import com.evdetia.gameshell.utils.EventUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/** Game ads through the bridge: rewarded video, interstitial, banner, MRec, splash. */
class AdsTest : AppTestBase() {

    @After
    fun resetStandIn() {
        AppLovinStandIn.failLoads = false
        AppLovinStandIn.skipReward = false
        AppLovinStandIn.clickOnShow = false
        AppLovinStandIn.showDelayMs = 0
        // These static maps survive from one test to the next in the same JVM. Without clearing, a
        // rewarded ad instance or a pending request from an earlier test would answer in a later
        // one.
        staticMap(MaxRewardedAd::class.java, "instances").clear()
        staticMap(PendingRequestHelper::class.java, "pendingMap").clear()
    }

    @Test
    fun theAdSetComesFromTheConfigurationOnceAppLovinIsUp() {
        val screen = GameScreen.launch()
        var appLovin = false
        // AppLovin is already initialized after launch, so the callback runs before
        // onSdkInitialized returns and the flag is set by the next line.
        EventUtils.onSdkInitialized("AppLovin") { appLovin = true }
        assertTrue(appLovin)
        // The configured default video answers; only a preload request loads it.
        assertEquals(false, videoReady(screen))
        // Idling alone does not load the video; only the preload request below starts it.
        screen.idle(500)
        assertEquals(false, videoReady(screen))
        // The preload request answers false, since its load has not finished when it answers.
        assertEquals(false, videoReady(screen, PRELOAD))
        assertTrue(waitUntil { videoReady(screen) })
        // A null type is the default type.
        assertEquals(true, screen.send(ADS, "VideoAd.isVideoReady", """{"type":null}""").getBoolean("data"))
        // The banner and the MRec views sit hidden in the banner container.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), bannerViews(screen).map { it.visibility })
        // A target that is not registered is named in the error message.
        assertEquals("advertise [Nope] NOT exist!", screen.send(ADS, "Nope.isVideoReady", DEFAULT).getString("message"))
    }

    @Test
    fun rewardedVideoAnswersTheRewardAndLoadsTheNextOneAfterClosing() {
        // One listener filters by ad type and the other by event type. Each returns a list that
        // fills in as events arrive.
        val videoAds = record(AdvertiseTypeFilter(AdvertiseType.VideoAd))
        val clicks = record(EventTypeFilter(AdvertiseEventType.Click))
        val screen = GameScreen.launch()
        screen.send(ADS, "VideoAd.isVideoReady", PRELOAD)
        assertTrue(waitUntil { videoReady(screen) })

        AppLovinStandIn.skipReward = true
        // The answer reads "<ok>, '<text>'". With the reward skipped, the watch still succeeds,
        // but its text is 'false'.
        assertEquals("true, 'false'", answer(screen.post(ADS, "VideoAd.watchVideo", mapOf("type" to "", "scene" to "shop"))))
        AppLovinStandIn.skipReward = false
        AppLovinStandIn.clickOnShow = true
        // Closing the first video starts loading the next, so the second watch must wait for that
        // load. clickOnShow adds a click, and the reward makes the text 'true'.
        assertTrue(waitUntil { videoReady(screen) })
        assertEquals("true, 'true'", answer(screen.post(ADS, "VideoAd.watchVideo", mapOf("type" to "", "scene" to "shop"))))
        screen.idle()

        // Each watch runs request, loaded, show, close. Only the second, rewarded and clicked
        // watch adds click and finish.
        assertEquals(
            listOf("request", "loaded", "show", "close", "request", "loaded", "show", "click", "finish", "close"),
            eventNames(screen, "AndroidVideo")
        )
        // Every video event carries the scene given in watchVideo. The quotes are escaped because
        // the event JSON sits inside a script string.
        assertTrue(screen.events("AndroidVideo").all { it.contains("\\\"scene\\\":\\\"shop\\\"") })
        assertTrue(reportNames().containsAll(listOf("reward_display", "reward_click", "reward_reward", "reward_complete")))
        // The splash display at launch is neither a video event nor a click.
        assertEquals(listOf("VideoAd.Display", "VideoAd.Display", "VideoAd.Click"), videoAds)
        // The click filter keeps only the click, whatever ad type sent it.
        assertEquals(listOf("VideoAd.Click"), clicks)
    }

    @Test
    fun rewardedVideoErrorsReachThePage() {
        val screen = GameScreen.launch()
        // A type with no configured video fails at once, without any load.
        assertError("target type video advertise NOT Exist!", screen.post(ADS, "VideoAd.watchVideo", mapOf("type" to "nope")))

        // A failed load leaves the video unready, and the watch fails.
        AppLovinStandIn.failLoads = true
        // The failed load is reported as reward_error, and the next watch answers "not Ready".
        screen.send(ADS, "VideoAd.isVideoReady", PRELOAD)
        screen.idle()
        assertTrue(reportNames().contains("reward_error"))
        assertError("video ad not Ready!", screen.post(ADS, "VideoAd.watchVideo", DEFAULT))
        AppLovinStandIn.failLoads = false
        // Once loads succeed again, a new preload request makes the video ready.
        assertTrue(waitUntil { videoReady(screen, PRELOAD) })

        // With timeouts on, a loaded video that does not show in time fails.
        (adContext().findClient("VideoAd") as RewardVideoAdvertise).setTimeoutEnabled(true)
        // The show is held back 5000 ms, so it cannot finish within the timeout of 1 sent with the
        // request.
        AppLovinStandIn.showDelayMs = 5000
        assertError("watch ad time out!", screen.post(ADS, "VideoAd.watchVideo", mapOf("type" to "", "timeout" to 1)))
        // Leaving out request events, the page saw two errors and then the preload's loaded event.
        assertEquals(listOf("error", "error", "loaded"), eventNames(screen, "AndroidVideo").filter { it != "request" })
    }

    @Test
    fun interstitialLoadsAndShowsAndAShowBeforeTheLoadStartsOne() {
        val screen = GameScreen.launch()
        // A show before any load fails, but it starts the load, so after idling the next show
        // succeeds with a show and a close.
        assertError("interstitial ad is NOT ready!", screen.post(ADS, "InterstitialAd.show", DEFAULT))
        screen.idle()
        assertEquals("true, 'true'", answer(screen.post(ADS, "InterstitialAd.show", DEFAULT)))
        assertEquals(listOf("error", "show", "close"), eventNames(screen, "AndroidInterstitial"))
        assertTrue(reportNames().containsAll(listOf("interstitial_display", "interstitial_complete")))

        // One pending request per action: a newer reload answers the older one at once.
        screen.bridge.postRequest(GameScreen.request(ADS, "InterstitialAd.reload", DEFAULT, "older"))
        assertEquals("true, 'true'", answer(screen.post(ADS, "InterstitialAd.reload", DEFAULT)))
        // The older request's answer is found by its callback id and carries the "replaced" error.
        assertError("replaced by a newer [InterstitialAd.reload] request", screen.waitForScript { it.contains("'older'") })
    }

    @Test
    fun bannerShowsInTheBannerViewHidesAndReloads() {
        val screen = GameScreen.launch()
        val banner = bannerViews(screen)[0]
        // Before any show, query answers with an error message instead of data.
        assertEquals("no banner is showing!", screen.send(ADS, "BannerAd.query", DEFAULT).getString("message"))
        // show answers code 0 at once, but the view turns visible only once the looper runs.
        assertEquals(0, screen.send(ADS, "BannerAd.show", DEFAULT).getIntValue("code"))
        screen.idle()
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(true, screen.send(ADS, "BannerAd.query", DEFAULT).getBoolean("data"))
        assertTrue(reportNames().contains("BannerAdDisplay"))

        assertEquals(0, screen.send(ADS, "BannerAd.hide", DEFAULT).getIntValue("code"))
        screen.idle()
        assertEquals(View.INVISIBLE, banner.visibility)
        // After hide, query answers code 1, the same state as before any show.
        assertEquals(1, screen.send(ADS, "BannerAd.query", DEFAULT).getIntValue("code"))

        assertEquals("true, 'true'", answer(screen.post(ADS, "BannerAd.reload", DEFAULT)))
        // Only a show and a loaded event reach the page; hide sends none.
        assertEquals(listOf("show", "loaded"), eventNames(screen, "AndroidBanner"))
        // An unknown banner type is named in the message.
        assertEquals("target banner NOT Exist! type=>[nope]", screen.send(ADS, "BannerAd.show", mapOf("type" to "nope")).getString("message"))

        // A rebuilt view takes the old one's place in the container and is the one shown.
        val advertises = field(adContext(), AdvertiseContext::class.java, "advertises") as Map<*, *>
        val typed = field(advertises["BannerAd"]!!, MultiBannerAdvertise::class.java, "typedBanners") as Map<*, *>
        val rebuilt = (typed.values.single() as BannerViewAdvertise<*, *>).rebuildView()!!
        // The container still holds two views, the banner and the MRec, and the old banner view is
        // no longer among them.
        assertEquals(2, bannerViews(screen).size)
        assertFalse(banner in bannerViews(screen))
        assertEquals(0, screen.send(ADS, "BannerAd.show", DEFAULT).getIntValue("code"))
        screen.idle()
        assertEquals(View.VISIBLE, rebuilt.visibility)
    }

    @Test
    fun mrecReloadsShowsAndHides() {
        val screen = GameScreen.launch()
        // The MRec is the second child of the banner container, after the banner.
        val mrec = bannerViews(screen)[1]
        assertEquals("true, 'true'", answer(screen.post(ADS, "MRecAd.reload", DEFAULT)))
        assertEquals("true, 'true'", answer(screen.post(ADS, "MRecAd.show", DEFAULT)))
        // Visibility is checked right after each answer without idling, so the change is already
        // made by the time post returns.
        assertEquals(View.VISIBLE, mrec.visibility)
        assertEquals("true, 'true'", answer(screen.post(ADS, "MRecAd.hide", DEFAULT)))
        assertEquals(View.INVISIBLE, mrec.visibility)
        // The MRec reports run request, loaded, display, complete, in that order.
        assertEquals(listOf("mrec_request", "mrec_loaded", "mrec_display", "mrec_complete"), reportNames().filter { it.startsWith("mrec") })
    }

    @Test
    fun createAdvertiseAddsATypedAdAtRunTime() {
        val screen = GameScreen.launch()
        val bonus = mapOf("type" to "bonus", "config" to mapOf("id" to "bonus-unit"))
        // createAdvertise registers a new interstitial of type "bonus" from its config, and later
        // requests reach it by that type.
        assertEquals(true, screen.send(ADS, "InterstitialAd.createAdvertise", bonus).getBoolean("data"))
        assertEquals("true, 'true'", answer(screen.post(ADS, "InterstitialAd.reload", mapOf("type" to "bonus"))))
        // The newest interstitial event names the bonus type.
        assertTrue(screen.events("AndroidInterstitial").last().contains("\\\"type\\\":\\\"bonus\\\""))

        // MRecAd does not accept new types. A request with no type or no config fails with its own
        // message.
        assertEquals("cannot create new advertise of type=>[MRecAd]", screen.send(ADS, "MRecAd.createAdvertise", bonus).getString("message"))
        assertTrue(screen.send(ADS, "InterstitialAd.createAdvertise", mapOf("config" to mapOf("id" to "x"))).getString("message").contains("target type NOT specified"))
        assertTrue(screen.send(ADS, "InterstitialAd.createAdvertise", mapOf("type" to "x")).getString("message").contains("type config NOT specified"))
    }

    @Test
    fun failedReloadsAreAnsweredAndRetriedWithBackoffUntilTheyLoad() {
        val screen = GameScreen.launch()
        AppLovinStandIn.failLoads = true
        for (ad in listOf("InterstitialAd", "BannerAd", "MRecAd")) {
            // All three reloads answer an error containing loadFailed instead of staying open.
            assertError("loadFailed", screen.post(ADS, "$ad.reload", DEFAULT))
        }
        // The failed interstitial reload is kept as a pending request, whose backoff reads 30000
        // ms after the failure.
        val pending = PendingRequestHelper.find("InterstitialAd.reload")!!
        assertEquals(30000L, pending.computeBackoffDelay())
        AppLovinStandIn.failLoads = false

        // The first retry comes after 15 s.
        assertTrue(waitUntil(25000) {
            eventNames(screen, "AndroidInterstitial").contains("loaded") &&
                eventNames(screen, "AndroidBanner").contains("loaded") && reportNames().contains("mrec_loaded")
        })
        // After the load succeeds, the pending request's backoff reads 15000 ms, and a show now
        // works.
        assertEquals(15000L, pending.computeBackoffDelay())
        assertEquals("true, 'true'", answer(screen.post(ADS, "InterstitialAd.show", DEFAULT)))
    }

    @Test
    fun splashShowsAtStartAndAgainAfterALongBackground() {
        // A 60 s show delay keeps the splash on screen long enough to be checked before it closes.
        AppLovinStandIn.showDelayMs = 60000
        val screen = GameScreen.launch()
        val splash = screen.activity.findViewById<View>(R.id.splash_container)!!
        assertEquals(View.VISIBLE, splash.visibility)
        assertEquals(listOf("splash_request", "splash_loaded"), splashReports())
        screen.idle(60000)
        // Idling through the delay shows and closes the splash, which is then GONE, and display
        // and close are reported.
        assertEquals(View.GONE, splash.visibility)
        assertEquals(listOf("splash_request", "splash_loaded", "splash_display", "splash_close"), splashReports())

        // Gives ActivityManager an app task whose top activity is the game activity, before the
        // background trips.
        val task = ShadowAppTask.newInstance()
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { topActivity = screen.activity.componentName })
        shadowOf(screen.activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setAppTasks(listOf(task))
        AppLovinStandIn.showDelayMs = 0
        // A short trip to the background shows nothing, a long one (15 s) the splash again.
        screen.controller.pause().stop()
        // A 5 s trip to the background leaves the splash reports at four, so nothing is shown.
        screen.idle(5000)
        screen.controller.restart().resume()
        screen.idle()
        assertEquals(4, splashReports().size)
        screen.controller.pause().stop()
        // A 15 s trip brings a second splash_display.
        screen.idle(15000)
        screen.controller.restart().resume()
        screen.idle()
        assertEquals(2, splashReports().count { it == "splash_display" })
    }

    /**
     * The splash report names, in the order they were reported.
     */
    private fun splashReports() = reportNames().filter { it.startsWith("splash") }

    /**
     * Reads the data flag of an isVideoReady answer. The default params ask about the default type
     * without preloading.
     */
    private fun videoReady(screen: GameScreen, params: Map<String, Any> = DEFAULT) =
        screen.send(ADS, "VideoAd.isVideoReady", params).getBoolean("data")

    /**
     * The banner container's children in order: the banner view first, then the MRec view, which
     * the tests rely on.
     */
    private fun bannerViews(screen: GameScreen): List<View> {
        val container = screen.activity.findViewById<FrameLayout>(R.id.banner_view)!!
        return (0 until container.childCount).map { container.getChildAt(it) }
    }

    /** "<ok>, '<text>'" of a `dispatchResponse` script. */
    private fun answer(script: String?): String =
        script!!.substringAfter("', ").removeSuffix(");")

    /**
     * The answer must start with "false, " and contain the text; on failure the whole answer is
     * the assertion message.
     */
    private fun assertError(text: String, script: String?) {
        val answer = answer(script)
        assertTrue(answer, answer.startsWith("false, ") && answer.contains(text))
    }

    /**
     * Takes the second single-quoted argument of each event script, which holds the event name,
     * such as loaded or close.
     */
    private fun eventNames(screen: GameScreen, target: String): List<String> =
        screen.events(target).map { it.substringAfter("', '").substringBefore("'") }

    private fun record(handler: AdvertiseEventsHandler): MutableList<String> {
        val seen = ArrayList<String>()
        handler.addListener(object : AdvertiseEventsHandler.AdvertiseEventListener {
            override fun onAdvertiseEvent(advertiseType: AdvertiseType, advertiseEventType: AdvertiseEventType, args: HashMap<String, Any?>): Boolean {
                // Records "<type>.<event>", for example "VideoAd.Click". The list is returned live
                // and fills in as events arrive.
                seen.add("$advertiseType.$advertiseEventType")
                return true
            }
        })
        return seen
    }

    /** The game screen's "Advertise" context, one of the bus listeners. */
    private fun adContext(): AdvertiseContext {
        // The bus's listener list is private and read by reflection. single() fails unless exactly
        // one AdvertiseContext is registered.
        val field = EventBus::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        return (field.get(EventBus.instance) as List<*>).filterIsInstance<AdvertiseContext>().single()
    }

    /**
     * Reads a private field declared on the given class; owner is null for a static field.
     */
    private fun field(owner: Any?, declaring: Class<*>, name: String): Any? =
        declaring.getDeclaredField(name).apply { isAccessible = true }.get(owner)

    private fun staticMap(owner: Class<*>, name: String): MutableMap<*, *> = field(null, owner, name) as MutableMap<*, *>

    companion object {
        private const val ADS = "Advertise"
        // An empty type selects each ad's default type. PRELOAD adds the option that makes
        // isVideoReady start a load.
        private val DEFAULT = mapOf("type" to "")
        private val PRELOAD = mapOf("type" to "", "options" to mapOf("preload" to true))
    }
}
