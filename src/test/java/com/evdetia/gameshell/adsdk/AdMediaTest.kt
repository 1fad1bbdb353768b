/*
 * Drives the embedded SDK's media code on a Robolectric host: storing a picture, caching
 * downloaded images, the on-disk cache journal and the MRAID bridge. A local recording server
 * serves the bytes, and the shadow content resolver, media scanner and file system capture what
 * each call writes. Each test builds its parts fresh from the current application and a new HTTP
 * network controller. Outcomes are unwrapped through the Result helpers, and the server is closed
 * after every test so that its answers and hits do not carry over.
 */
package com.evdetia.gameshell.adsdk

import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.media.ImageCacheManager
import app.media.InternalStorageCacheSerializer
import app.media.MraidBridge
import app.media.MraidEventListener
import app.media.PermissionChecker
import app.media.PictureStoreContract
import app.media.Result
import app.media.StorePictureManagerImpl
import app.media.FileImageSaver
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.AdSdkHost
import com.evdetia.gameshell.testing.RecordingServer
import com.hyprmx.android.sdk.network.HttpNetworkController
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

/** The embedded ad SDK's media jobs: store a picture, cache images, the cache journal, the MRAID bridge. */
class AdMediaTest : AppTestBase() {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val server = RecordingServer()
    /**
     * Built again on every access, so it always wraps the application of the running test.
     */
    private val network get() = HttpNetworkController(app)

    @After
    fun stopServer() = server.close()

    /**
     * Produces real PNG bytes by encoding a blank RGB image with ImageIO, so decoders see a valid
     * picture whose size the tests can check, for example 5 wide and 7 tall.
     */
    private fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
    }.toByteArray()

    /**
     * The cast throws when the result is a Failure, so a wrong outcome fails the test at this
     * point.
     */
    private fun <T> Result<T>.value() = (this as Result.Success<T>).value

    /**
     * The reverse of value(): it throws unless the result is a Failure.
     */
    private fun Result<*>.code() = (this as Result.Failure<*>).code

    @Test
    fun aPictureIsDownloadedDecodedAndSavedThroughTheMediaStore() = runBlocking {
        // The server answers this path with status 200 and the PNG body.
        server.answer("/pics/cat.png", 200 to png(4, 3))
        val resolver = shadowOf(app.contentResolver)
        val picture = ByteArrayOutputStream()
        // The resolver hands this row back for the first insert, and registerOutputStream sends
        // whatever the code writes to that row into `picture`.
        val row = Uri.withAppendedPath(MediaStore.Images.Media.getContentUri("external_primary"), "1")
        resolver.registerOutputStream(row, picture)
        val path = PictureStoreContract.create(network, app).storePicture(server.url("/pics/cat.png")).value()
        val insert = resolver.insertStatements.single()
        // The row is inserted with is_pending set to 1, and the update checked below sets it to 0
        // only after the bytes have been written.
        assertEquals(listOf("cat.png", "image/png", "Pictures/", 1),
            listOf("_display_name", "mime_type", "relative_path", "is_pending").map { insert.contentValues.get(it) })
        // The returned path is the path of the inserted row's URI, not a file path.
        assertEquals(row.path, path)
        assertTrue(picture.size() > 0)
        assertEquals(0, resolver.updateStatements.single().contentValues.get("is_pending"))
    }

    @Test
    fun writeStorageIsAskedForOnlyBeforeApi29() {
        // The manifest requests it with maxSdkVersion 28, so on this host's API 35 it is not requested.
        assertFalse(PermissionChecker.instance.hasWriteStoragePermission(app))
        // Adding the permission to the package's requested permissions is enough to make the check
        // pass.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).requestedPermissions =
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        assertTrue(PermissionChecker.instance.hasWriteStoragePermission(app))
    }

    @Test
    fun beforeApi29APictureIsSavedAsAFileUnderPictures() = runBlocking {
        val source = File(app.filesDir, "dog.png").apply { writeBytes(png(2, 2)) }
        // Uses the file saver directly instead of the MediaStore saver that the contract chooses.
        val path = StorePictureManagerImpl(network, FileImageSaver(app)).storePicture("file://" + source.absolutePath).value()
        assertEquals(File(Environment.getExternalStorageDirectory(), "Pictures/dog.png").path, path)
        assertTrue(File(path).length() > 0)
        // The media scanner is told about exactly the saved file and nothing else.
        assertEquals(setOf(path), ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun aBadPictureUrlOrBodyGivesItsFailureCode() = runBlocking {
        // A 200 answer whose body is text, so the download succeeds and decoding fails.
        server.answer("/pics/text.png", 200 to "not a picture".toByteArray())
        // As a device's decoder does, the host's gives no bitmap for bytes that are no picture.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val store = PictureStoreContract.create(network, app)
        // One input for each kind of failure, in order: a string that is not a URL, a body that
        // does not decode, and a path the server has no answer for. These give the codes 0, 1 and
        // 3.
        val codes = listOf("not a url", server.url("/pics/text.png"), server.url("/pics/missing.png")).map { store.storePicture(it).code() }
        assertEquals(listOf(0, 1, 3), codes)
    }

    @Test
    fun imagesAreDownloadedOnceAndReadBackFromMemoryOrDisk() = runBlocking {
        server.answer("/img/a.png", 200 to png(5, 7))
        val url = server.url("/img/a.png")
        val images = ImageCacheManager(app, network)
        images.downloadAndCacheImage(url)
        // The second call finds the URL already mapped and does not download again. The single hit
        // checked below shows this.
        images.downloadAndCacheImage(url)
        assertTrue(images.isMapped(url))
        assertEquals(5, images.retrieveBitmap(url).value().width)
        // The disk copy is named by the decimal String.hashCode of the URL, inside the app's cache
        // directory.
        assertTrue(File(app.cacheDir, url.hashCode().toString()).exists())
        // A new manager has an empty memory cache and reads the file.
        assertEquals(7, ImageCacheManager(app, network).retrieveBitmap(url).value().height)
        // One request in total across both managers: the memory cache served the first manager and
        // the disk file served the second.
        assertEquals(1, server.hits.size)
    }

    @Test
    fun anImageDownloadIsTriedThreeTimes() = runBlocking {
        // Answers are used in order, so the first two tries fail with 500 and 503 and the third
        // gets the picture.
        server.answer("/img/flaky.png", 500 to ByteArray(0), 503 to ByteArray(0), 200 to png(1, 1))
        val images = ImageCacheManager(app, network)
        assertEquals(1, images.retrieveBitmap(server.url("/img/flaky.png")).value().width)
        // No answer exists for this path, so all three tries fail, code 0 comes back and nothing
        // is mapped.
        assertEquals(0, images.retrieveBitmap(server.url("/img/gone.png")).code())
        assertFalse(images.isMapped(server.url("/img/gone.png")))
        // Each path was requested exactly three times: the flaky one succeeded on its last try and
        // the missing one used every try.
        assertEquals(listOf(3, 3), listOf("/img/flaky.png", "/img/gone.png").map { p -> server.paths().count { it == p } })
    }

    @Test
    fun theCacheJournalIsWrittenLoadedAndDeleted() = AdSdkHost(app).use { host ->
        val journal = InternalStorageCacheSerializer("ad_cache.json", host.errors)
        runBlocking {
            // With no file written yet, loading gives an empty JSON object.
            assertEquals("{}", journal.loadCacheJournal(app).toString())
            assertTrue(journal.writeCacheJournalToStorage(app, """{"ad1":{"url":"u"}}"""))
            assertEquals("u", journal.loadCacheJournal(app).getJSONObject("ad1").getString("url"))
            assertTrue(journal.deleteCacheJournal(app))
            assertFalse(File(app.filesDir, "ad_cache.json").exists())
            // The second delete returns false because the file is already gone.
            assertFalse(journal.deleteCacheJournal(app))

            // The malformed text is written as it is. Loading it falls back to an empty object and
            // reports an error asynchronously, which is why the next check waits.
            journal.writeCacheJournalToStorage(app, "{broken")
            assertEquals("{}", journal.loadCacheJournal(app).toString())
        }
        assertTrue(waitUntil { host.clientErrors().isNotEmpty() })
        assertEquals(listOf("HYPRErrorTypeFailureToLoad: Error loading ad_cache.json from disk."), host.clientErrors())
    }

    @Test
    fun eachMraidCallOfThePageReachesTheListener() {
        val calls = mutableListOf<String>()
        val bridge = MraidBridge()
        // A close sent before any listener is set is dropped: the recorded list below has only the
        // one close from after the listener was set.
        bridge.close()
        bridge.setMraidEventListener(object : MraidEventListener {
            override fun onClose() { calls += "close" }
            override fun onCreateCalendarEvent(params: String) { calls += "calendar $params" }
            override fun onOpen(url: String) { calls += "open $url" }
            override fun onPlayVideo(url: String) { calls += "video $url" }
            override fun onSetOrientationProperties(allowOrientationChange: Boolean, forceOrientation: String) { calls += "orientation $allowOrientationChange $forceOrientation" }
            override fun onStorePicture(uri: String) { calls += "picture $uri" }
            override fun onUseCustomClose(useCustomClose: Boolean) { calls += "customClose $useCustomClose" }
        })
        bridge.close()
        bridge.createCalendarEvent("{}")
        bridge.open("https://a.example")
        bridge.playVideo("https://v.example")
        bridge.setOrientationProperties(false, "landscape")
        bridge.storePicture("https://p.example/x.png")
        bridge.useCustomClose(true)
        // Each bridge call reaches its listener method once, in the order it was made, with its
        // arguments unchanged.
        assertEquals(listOf("close", "calendar {}", "open https://a.example", "video https://v.example", "orientation false landscape",
            "picture https://p.example/x.png", "customClose true"), calls)
    }
}
