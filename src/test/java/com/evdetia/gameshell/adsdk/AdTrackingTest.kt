/*
 * Exercises the ad SDK's tracking parts one at a time. A RecordingServer collects outgoing HTTP
 * hits, and RecordingWebViewShadow collects scripts sent to the engine. Timed behaviour is driven
 * by idling the Robolectric main looper for set spans. HTTP delivery is polled with waitUntil and
 * then given an extra idle, so any unwanted later hit would still show in the counts. Each test
 * gets a fresh AdSdkHost, and teardown closes it and the server and restores the sample-rate
 * override and server URL that tests change.
 */
package com.evdetia.gameshell.adsdk

import android.os.Looper
import api.data.Ad
import api.data.PreloadedMraidAd
import app.analytics.events.DefaultEventController
import app.cache.preload.CacheController
import app.cache.preload.MraidPreloadManager
import app.clock.PausableTimer
import app.media.Result
import app.media.SdkUtils
import app.parameters.CacheParameterCollector
import app.parameters.CompositeParameters
import app.parameters.DataMapParameterCollector
import app.parameters.PreloadedAdsParameterCollector
import app.parameters.RequestContextParameterCollector
import app.parameters.vast.VastAd
import app.tracking.ProgressTracker
import app.tracking.TrackingEventHandler
import app.tracking.progress.DefaultTrackerFactory
import app.tracking.progress.PlaybackListener
import app.tracking.progress.PlaybackTracker
import app.tracking.progress.TrackerCloseReason
import app.tracking.progress.VideoProgressTracker
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.AdSdkHost
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.evdetia.gameshell.testing.RecordingServer
import com.evdetia.gameshell.testing.recorder
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.network.HttpNetworkController
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import com.hyprmx.android.sdk.utility.HyprMXProperties
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import android.os.PowerManager
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The embedded ad SDK's tracking: VAST pixels, duration updates, playback milestones, time spent, request parameters. */
class AdTrackingTest : AppTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = RecordingServer()
    private val network get() = HttpNetworkController(app)
    private lateinit var host: AdSdkHost
    /**
     * Captured at construction so teardown can restore the global after a test points it at the
     * recording server.
     */
    private val baseUrl = HyprMXProperties.serverUrl

    @Before
    fun startSdk() {
        host = AdSdkHost(app)
    }

    @After
    fun reset() {
        host.close()
        server.close()
        // Resets the global override that the sampling test sets.
        SdkUtils.instance.sampleRateOverride = -1f
        HyprMXProperties.serverUrl = baseUrl
    }

    /**
     * Each call builds a new event controller for distributor dist1 and user user1; both ids
     * appear in request bodies.
     */
    private fun events() = DefaultEventController(host.engine, "dist1", "user1", RequestContextParameterCollector("c"), host.errors, network, DefaultThreadAssert())

    /**
     * Advances the main looper's clock by ms, running whatever is scheduled in that span.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun eachVideoEventFiresItsVastTrackingUrls() {
        val url = { path: String -> server.url(path) }
        val ad = VastAd.parseString("""{"Ad":{"Impressions":[{"value":"${url("/imp")}"}],
            "Linear":{"TrackingEvents":[{"type":"ClickTracking","value":"${url("/click")}"},{"type":"Error","value":"${url("/error")}"}],
              "Trackings":[{"event":"start","value":"${url("/start")}"},{"event":"start","value":"not a url"},
                {"event":"progress","value":"${url("/p3")}","offset":3000},{"event":"closeLinear","value":"${url("/close")}"}]},
            "ViewableImpression":[{"event":"Viewable","value":"${url("/viewable")}"}]}}""")!!
        val handler = TrackingEventHandler(ad, network, DefaultThreadAssert())
        // Nine notifications yield six hits. Progress 2 matches no tracker, and progress 3 matches
        // the 3000 ms offset. Pause and not-viewable have no URLs, click tracking is never
        // notified, and the second start URL is not a valid URL.
        handler.notifyImpression()
        handler.notifyStart()
        handler.notifyProgress(2)
        handler.notifyProgress(3)
        handler.notifyPause()
        handler.notifyViewable()
        handler.notifyNotViewable()
        handler.notifyError()
        handler.notifyClose()
        assertTrue(waitUntil { server.hits.size >= 6 })
        // Idles after the six hits arrive, so any further hit would be counted.
        idle(200)
        assertEquals(setOf("/imp", "/start", "/p3", "/viewable", "/error", "/close"), server.paths().toSet())
        assertEquals(6, server.hits.size)
    }

    @Test
    fun sampledProgressTicksAreSentAsDurationUpdates() {
        HyprMXProperties.serverUrl = server.url("/sdk")
        val events = events()
        val threads = DefaultThreadAssert()
        // Only ticks 5 and 8 are sent: rate 0 drops 6, second 0 is not sent, an override of 0
        // drops 7 despite rate 1, and an override of 1 sends 8 despite rate 0.
        ProgressTracker(events, 1f, "tok", "v1", threads).notifyProgress(5)
        ProgressTracker(events, 0f, "tok", "v1", threads).notifyProgress(6)
        ProgressTracker(events, 1f, "tok", "v1", threads).notifyProgress(0)
        SdkUtils.instance.sampleRateOverride = 0f
        ProgressTracker(events, 1f, "tok", "v1", threads).notifyProgress(7)
        SdkUtils.instance.sampleRateOverride = 1f
        ProgressTracker(events, 0f, "tok", "v1", threads).notifyProgress(8)
        assertTrue(waitUntil { server.hits.size >= 2 })
        idle(200)
        // Duration updates are PUT to the server URL plus /viewings/ and the viewing id.
        assertEquals(listOf("/sdk/viewings/v1", "/sdk/viewings/v1"), server.paths("PUT"))
        assertEquals(setOf("5", "8"), server.hits.map { JSONObject(it.body).getString("duration") }.toSet())
        val body = JSONObject(server.hits[0].body)
        assertEquals(listOf("dist1", "user1", "tok"), listOf("distributorid", "uid", "token").map { body.getString(it) })
        assertEquals("application/json;charset=utf-8", server.hits[0].contentType)
    }

    @Test
    fun playbackProgressBecomesMilestonesForEveryListener() {
        val calls = mutableListOf<String>()
        val tracker: PlaybackTracker = VideoProgressTracker()
        tracker.addListener(recorder<PlaybackListener>(calls))
        // Duration 10000 with position 2500 reports second 2 and the first quartile. Position 8000
        // passes the midpoint and third quartile, reported before second 8. At 8500, second 8 is
        // not repeated.
        tracker.onProgress(0, 100)
        tracker.onProgress(10000, 0)
        tracker.onProgress(10000, 2500)
        tracker.onProgress(10000, 8000)
        tracker.onProgress(10000, 8500)
        tracker.onPlaybackStart()
        tracker.onAdClicked()
        tracker.onAppLeft()
        tracker.onAdClicked()
        tracker.onMute()
        tracker.onMute()
        tracker.onAdCompleted()
        tracker.onAdCompleted()
        // Playback start is expected once and first, before any second, even though
        // onPlaybackStart is called after the progress ticks. The second click, onAppLeft and the
        // second completion do not appear, while both mutes do.
        assertEquals(listOf("onPlaybackStart", "onSecondElapsed 0", "onSecondElapsed 2", "onFirstQuartile", "onMidpoint",
            "onThirdQuartile", "onSecondElapsed 8", "onAdClicked", "onMute", "onMute", "onAdCompleted"), calls)
    }

    @Test
    fun webTrafficTimeIsSplitIntoLoadAndPageTimeInForegroundAndBackground() = runBlocking {
        val tracker = DefaultTrackerFactory(events()).createTracker("https://page.example")
        tracker.startTracking()
        idle(1000)
        tracker.onVisibilityChanged(true)
        idle(500)
        tracker.onVisibilityChanged(false)
        idle(250)
        // finish ends load time and starts page time; the second finish with ERROR does not change
        // the reported reason.
        tracker.finish(TrackerCloseReason.CLOSED)
        tracker.finish(TrackerCloseReason.ERROR)
        idle(2000)
        tracker.onVisibilityChanged(true)
        idle(3000)
        tracker.sendEvent()
        val prefix = "HYPREventController.sendWebTrafficTimeSpent('https://page.example', '"
        assertTrue(waitUntil { RecordingWebViewShadow.scripts.any { it.startsWith(prefix) } })
        val script = RecordingWebViewShadow.scripts.single { it.startsWith(prefix) }
        assertTrue(script.startsWith(prefix))
        // The 1000 ms and 250 ms spans around the true/false pair make the 1.25 foreground load
        // time, and the 500 ms between them the 0.5 background. After finish, 2000 ms and 3000 ms
        // give page times 2 and 3.
        assertEquals("""{"reason":"closed","page_load_time":{"foreground":1.25,"background":0.5},"time_on_page":{"foreground":2,"background":3}}""",
            JSONObject(script.removePrefix(prefix).removeSuffix("')")).toString())
    }

    @Test
    fun aPausableTimerCountsOnlyWhileRunningOnItsClock() {
        var now = 1000L
        // The clock is the lambda reading now. The 250 ms from 1000 to 1250 count and the pause to
        // 2000 does not. Resumed at 2000, the span to 2100 adds 100 for 350, and a second resume
        // while running does not restart the count.
        val timer = PausableTimer({ now }, 0)
        timer.resume()
        now = 1250
        timer.pause()
        now = 2000
        assertEquals(250, timer.elapsedTime())
        timer.resume()
        now = 2100
        timer.resume()
        assertEquals(350, timer.elapsedTime())
    }

    @Test
    fun adRequestParametersMergeEveryCollector() = runBlocking {
        val threads = DefaultThreadAssert()
        val observer = DefaultPowerSaveModeListener(app, app.getSystemService(PowerManager::class.java)!!, MainScope())
        val mraid = MraidPreloadManager(app, null, RequestContextParameterCollector("preload"), host.errors, observer, threads, 2)
        val cache = CacheController(host.errors, app, network, MainScope(), threads)
        // With nothing preloaded or cached, the merged parameters are an empty object.
        val empty = CompositeParameters(PreloadedAdsParameterCollector(mraid), CacheParameterCollector(cache)).getParameters()
        assertEquals("{}", empty.toString())

        // webview_timeout 60 with 20000 ms idled below gives the time_to_expiration of 40.
        val ad = (Ad.parse("""{"id":"m1","type":"mraid","webview_timeout":60,"preload_player_url":"${server.url("/player")}"}""", true, host.errors)
            as Result.Success).value as PreloadedMraidAd
        // Placement 7 passed to createPreloadedWebView is reported as placement_id.
        mraid.sendCatalogFrameParams(ad, "rewarded", "a=1", mraid.createPreloadedWebView(ad, "rewarded", 7, null))
        cache.saveAd("v1", cache.getAdCache("v1").apply { updateFromJson("""{"state":"ready"}""") })
        idle(20000)
        // The keys from all four collectors end up in one object.
        val params = CompositeParameters(
            PreloadedAdsParameterCollector(mraid),
            CacheParameterCollector(cache),
            DataMapParameterCollector(mapOf("sdk_version" to "6")),
            RequestContextParameterCollector("inventoryCheck")
        ).getParameters()
        assertEquals("""{"preloaded_mraid_ads":[{"ad_id":"m1","time_to_expiration":40,"placement_id":7}],"preloaded_ads":[{"state":"ready","ad_id":"v1"}],"sdk_version":"6","context":"inventoryCheck"}""",
            params.toString())
        val collector = CacheParameterCollector(cache)
        // The per-ad lookup finds the entry for v1 and nothing for v2, which was never saved.
        assertEquals(listOf("v1", null), listOf("v1", "v2").map { collector.getParametersForAdId(it).optJSONArray("preloaded_ads")?.getJSONObject(0)?.getString("ad_id") })
    }
}
