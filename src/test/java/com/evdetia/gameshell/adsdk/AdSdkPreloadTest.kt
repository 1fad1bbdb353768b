/*
 * Tests the SDK's preloading against the test host, which serves files and records requests and
 * client errors. CacheController keeps ad entries and downloaded-asset entries on disk.
 * PreloadController registers the page bridge through which the script drives that cache, the
 * MRAID preload manager and the image cache. MraidPreloadManager keeps preloaded web views under a
 * numeric id until they time out. Work runs on the shared scope, so tests poll with waitUntil and
 * call suspend functions through await. Building a second CacheController over the same files
 * stands in for a restart.
 */
package com.evdetia.gameshell.adsdk

import android.os.Looper
import android.os.PowerManager
import app.cache.preload.CacheController
import app.cache.preload.MraidPreloadManager
import app.cache.preload.PreloadController
import app.cache.preload.VastAssetBridge
import app.cache.preload.processVideoDownloadResult
import app.cache.preload.removeAdFromAsset
import app.cache.preload.retrieveAssetFilePath
import app.media.AssetDownloader.AssetDownloadResult
import app.media.CacheUtils
import app.media.ImageCacheManager
import com.evdetia.gameshell.testing.AdSdkTestBase
import com.evdetia.gameshell.testing.RecordingWebViewShadow
import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.assert_.DefaultThreadAssert
import com.hyprmx.android.sdk.powersavemode.DefaultPowerSaveModeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** The ad SDK's preloading: the script's cache calls, MRAID ads preloaded in their own web views, the ad and video cache. */
class AdSdkPreloadTest : AdSdkTestBase() {
    /**
     * One thread assert is shared by every controller built in these tests.
     */
    private val threads = DefaultThreadAssert()
    private val video get() = host.url("/files/video.mp4")

    @Before
    fun addFiles() {
        // 2048 bytes, so the cached file's length can later be checked exactly.
        host.services.file("video.mp4", ByteArray(2048) { 1 })
    }

    /**
     * Each call builds a new controller over the same files; a second call acts as a restart that
     * reloads the saved cache.
     */
    private fun cache() = CacheController(host.errors, app, host.sdk.networkController, scope, threads)

    private fun mraid() = MraidPreloadManager(app, null, host.sdk.platformData, host.errors,
        DefaultPowerSaveModeListener(app, app.getSystemService(PowerManager::class.java)!!, scope), threads, 2)

    /**
     * A real 2x2 PNG, so the image cache receives bytes it can decode.
     */
    private fun png() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()

    /**
     * True only when an entity exists for the URL and its download is complete.
     */
    private fun cached(cache: CacheController, url: String) = cache.getAssetEntity(url)?.cacheComplete == true

    @Test
    fun theScriptsCacheCallsKeepAdsTheirVideosAndImages() {
        host.services.file("icon.png", png()).file("portrait.png", png())
        val cache = cache()
        val images = ImageCacheManager(app, host.sdk.networkController)
        val preload = PreloadController(host.engine, host.errors, cache, mraid(), images, app, coroutineScope = scope)
        // initialize evaluates the constructor script, which the regex requires to have two
        // numeric arguments.
        preload.initialize()
        assertTrue(waitUntil { RecordingWebViewShadow.scripts.isNotEmpty() })
        assertTrue(RecordingWebViewShadow.scripts[0].matches(Regex("""const HYPRPreloadController = new PreloadController\(\d+, \d+\);""")))

        // The bridge object that PreloadController registered on the page under this name, called
        // here as the script would call it.
        val page = host.js<VastAssetBridge>("HYPRCacheListener")
        page.cacheVastAssetForOffer("ad1", video, true)
        assertTrue(waitUntil { cached(cache, video) })
        // Committing stores the ad's state and its media asset URL under "ad1".
        page.commitVastOffer("""{"state":"ready","media_asset_url":"$video"}""", "ad1")
        assertTrue(waitUntil { cache.cacheEntries["ad1"]?.mediaAssetURL == video })
        // The answer is a second script whose directive carries the stored state and ad_id merged
        // with the request's own fields.
        page.retrieveVastOffer("""{"id":"ad1","vast_tag_url":"https://vast.example/tag"}""")
        assertTrue(waitUntil { RecordingWebViewShadow.scripts.size == 2 })
        val offer = RecordingWebViewShadow.scripts[1]
        assertTrue(offer, offer.startsWith("""HYPRPreloadController.cachedVastOfferWithDirective({"id":"ad1","""))
        assertTrue(offer, """"state":"ready"""" in offer && """"ad_id":"ad1"""" in offer && "vast.example" in offer)

        page.preloadUIImage(host.url("/files/icon.png"), 2, 2, 1f, false, 0, 0)
        page.preloadPortraitImage(host.url("/files/portrait.png"), 2, 2, true)
        // Both image URLs must end up mapped in the image cache.
        assertTrue(waitUntil { listOf("icon", "portrait").all { await { images.isMapped(host.url("/files/$it.png")) } } })

        // Removing the only ad that uses the video also drops the asset entry and its file.
        page.removeVastOffer("ad1")
        assertTrue(waitUntil { cache.cacheEntries.isEmpty() && cache.getAssetEntity(video) == null })
        assertNull(await { cache.retrieveAssetFilePath(video, app) })
        page.cacheVastAssetForOffer("ad2", video, false)
        assertTrue(waitUntil { cached(cache, video) })
        // Resetting drops every entry and the disk cache itself.
        assertTrue(page.resetVastCache())
        assertTrue(cache.getAssetEntity(video) == null && cache.cacheStore.diskCache == null)
    }

    @Test
    fun anMraidOfferIsPreloadedOncePerRewardAndTimesOut() {
        val mraid = mraid()
        PreloadController(host.engine, host.errors, cache(), mraid, ImageCacheManager(app, host.sdk.networkController), app, coroutineScope = scope)
        val page = host.js<VastAssetBridge>("HYPRCacheListener")
        // The page-ready timeout is 5 and the web-view timeout is 60; the steps below advance the
        // clock past each in turn.
        val ad = """{"id":"m1","type":"mraid","reward_token":"r1","webview_timeout":60,
            "preloaded_mraid_page_ready_timeout":5,"preload_player_url":"${host.url("/files/player.html")}"}"""
        // The offer is preloaded into a web view stored under id 7, which records the ad id,
        // reward token and placement name.
        page.onMraidOfferToPreload(ad, "rewarded", 7, "a=1")
        assertTrue(waitUntil { mraid.findPreloadedWebView(7) != null })
        val view = mraid.findPreloadedWebView(7)!!
        assertEquals(listOf("m1", "r1", "rewarded"), listOf(view.adId, view.rewardToken, view.placementName))
        // The same offer again does not replace the stored view, as the assertSame below shows.
        page.onMraidOfferToPreload(ad, "rewarded", 7, "a=1")
        // Broken JSON reports a parsing error and stores nothing under id 8.
        page.onMraidOfferToPreload("{bad", "banner", 8, "")
        // Six seconds passes the 5-second page-ready timeout: an error is reported, but the view
        // is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertSame(view, mraid.findPreloadedWebView(7))
        // The two errors are the page-ready timeout and the JSON parsing failure.
        assertTrue(waitUntil { host.clientErrors().size == 2 })
        assertEquals(setOf("HYPRErrorTypeUnspecified: Page load timeout. pageReady was not called for placement name - rewarded."),
            host.clientErrors().filter { it.startsWith("HYPRErrorTypeUnspecified") }.toSet())
        assertTrue(host.clientErrors().any { it.startsWith("HYPRErrorTypeJSONParsingFailure: ") })
        assertNull(mraid.findPreloadedWebView(8))
        // After another 60 seconds, 66 in total, the 60-second web-view timeout has passed and the
        // view is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertNull(mraid.findPreloadedWebView(7))
    }

    @Test
    fun theCacheIsRestoredOnStartAndItsVideosAreKeptRetriedOrDropped() {
        val cache = cache()
        await { cache.cacheAsset(video, "ad1") }
        assertTrue(waitUntil { cached(cache, video) })
        // Counts the downloads so far, to show that the second ad adds none.
        val videoRequests = host.requests().count { it == "GET /hyprmx/files/video.mp4" }
        // A second ad caching the same URL joins the existing entity instead of downloading again.
        await { cache.cacheAsset(video, "ad2") }
        assertEquals(videoRequests, host.requests().count { it == "GET /hyprmx/files/video.mp4" })
        await { cache.saveAd("ad1", cache.getAdCache("ad1").apply { updateFromJson("""{"state":"ready"}""") }) }
        // The cached file holds all 2048 served bytes; a URL that was never cached has no path.
        assertEquals(2048, File(await { cache.retrieveAssetFilePath(video, app) }!!).length())
        assertNull(await { cache.retrieveAssetFilePath(host.url("/files/other.mp4"), app) })

        val restarted = cache()
        assertTrue(waitUntil { restarted.cacheEntries["ad1"] != null && restarted.getAssetEntity(video) != null })
        // After the restart, the asset still lists both ads that asked for it.
        assertEquals(setOf("ad1", "ad2"), restarted.getAssetEntity(video)!!.adsToPreloadIdSet)
        await { restarted.removeAdFromAsset(video, "ad1") }
        assertEquals(setOf("ad2"), restarted.getAssetEntity(video)!!.adsToPreloadIdSet)
        // Removing the last ad removes the asset entity and its file.
        await { restarted.removeAdFromAsset(video, "ad2") }
        assertTrue(restarted.getAssetEntity(video) == null && await { restarted.retrieveAssetFilePath(video, app) } == null)

        val asset = AssetCacheEntity("https://cdn.example/v.mp4")
        await { restarted.saveAssetEntry(asset.assetUrl, asset) }
        // Three download failures in a row return true, true, then false, and after the third the
        // entity is gone.
        assertEquals(listOf(true, true, false), (1..3).map { await { restarted.processVideoDownloadResult(AssetDownloadResult.Failure(false), asset) } })
        assertNull(restarted.getAssetEntity(asset.assetUrl))
        val played = AssetCacheEntity("https://cdn.example/w.mp4").apply { assetCachingFailures = 1 }
        // A success marks the download complete, stores its length of 100 and resets the one
        // earlier failure to 0.
        assertFalse(await { restarted.processVideoDownloadResult(AssetDownloadResult.Success(true, 100), played) })
        assertEquals(listOf(true, 100L, 0), listOf(played.cacheComplete, played.length, played.assetCachingFailures))
        // A Success(false) result counts as a failure, raising the count from 0 to 1.
        assertFalse(await { restarted.processVideoDownloadResult(AssetDownloadResult.Success(false, 100), played) })
        assertEquals(1, played.assetCachingFailures)

        val missing = host.url("/files/missing.mp4")
        await { restarted.cacheAsset(missing, "ad3") }
        // A missing file is requested three times and then dropped, matching the three-failure
        // limit above.
        assertTrue(waitUntil { host.requests().count { it == "GET /hyprmx/files/missing.mp4" } == 3 && restarted.getAssetEntity(missing) == null })
    }

    @Test
    fun anUnreadableJournalWithCachedFilesClearsTheCache() {
        val cache = cache()
        await { cache.cacheAsset(video, "ad1") }
        // The journal in filesDir where the cache records its entries.
        val journal = File(app.filesDir, "hyprmx_asset_cache.json")
        // Waits until the journal records the download as complete, so the cache has files on
        // disk.
        assertTrue(waitUntil { journal.isFile && "\"cache_complete\":true" in journal.readText() })
        journal.writeText("{broken")
        // Constructing a controller reads the broken journal; the checks below go through the
        // first controller, whose store also ends up with no disk cache and nothing cached.
        cache()
        assertTrue(waitUntil { cache.cacheStore.diskCache == null })
        assertFalse(cache.cacheStore.isAssetCached(CacheUtils.cacheKey(video)))
    }
}
