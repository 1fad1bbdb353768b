/*
 * Caches bitmaps by URL at two levels: a map of soft references in memory, and PNG files in the
 * app cache directory named after the URL's hash code. retrieveBitmap and downloadAndCacheImage
 * both check isMapped first. On a miss they fetch through the network controller with retries,
 * then store the decoded bitmap in both caches. A synchronized set of in-flight URLs lets
 * downloadAndCacheImage skip repeat requests, and all work runs on the IO dispatcher.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.SoftReference
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

internal class ImageCacheManager(
    private val context: Context,
    private val networkController: NetworkController,
    private val memoryCache: MutableMap<String, SoftReference<Bitmap>> = ConcurrentHashMap<String, SoftReference<Bitmap>>(),
    private val maxRetries: Int = 3
) : ImageCacheManagerIf {

    /**
     * Only downloadAndCacheImage reads this set, so retrieveBitmap still downloads a URL that is
     * already in flight.
     */
    private val inProgressDownloads: MutableSet<String> = Collections.synchronizedSet(HashSet<String>())

    /**
     * Retrieves a bitmap for a URL.
     *
     * @return a result with the bitmap or a failure if unsuccessful
     */
    override suspend fun retrieveBitmap(url: String): Result<Bitmap> = withContext(Dispatchers.IO) {
        HyprMXLog.d("fetching [$url]")
        if (!isMapped(url)) {
            return@withContext downloadAndCacheBitmap(url)
        } else {
            // A URL can count as mapped while its memory reference has been collected and its file
            // is missing or undecodable; that case ends here with code 0.
            val bitmap = getBitmapFromCache(url)
                ?: return@withContext Result.Failure("Failed to retrieve image from cache", 0, null)

            return@withContext Result.Success(bitmap)
        }
    }

    override suspend fun isMapped(url: String): Boolean = withContext(Dispatchers.IO) {
        when {
            memoryCache.containsKey(url) -> true
            openImageFileByUrl(url).exists() -> true
            else -> false
        }
    }

    private suspend fun downloadAndCacheBitmap(imageUrl: String): Result<Bitmap> = withContext(Dispatchers.IO) {
        inProgressDownloads.add(imageUrl)
        // The first also stores the bitmap before the URL leaves the in-flight set. The second
        // also is not null-safe, so the URL is removed even when the fetch returned null.
        return@withContext fetchBitmap(imageUrl)
            ?.also { putBitmapToCaches(it, imageUrl) }
            .also { inProgressDownloads.remove(imageUrl) }
            ?.let { Result.Success(it) }
            ?: Result.Failure("Failed to download and cache image", 0, null)
    }

    override suspend fun downloadAndCacheImage(url: String) {
        withContext(Dispatchers.IO) {
            when {
                inProgressDownloads.contains(url) -> HyprMXLog.d("Image $url download already in progress")
                !isMapped(url) -> downloadAndCacheBitmap(url)
                else -> HyprMXLog.d("Image $url already cached")
            }
        }
    }

    private suspend fun fetchBitmap(url: String): Bitmap? = withContext(Dispatchers.IO) {
        HyprMXLog.d("---fetchBitmap($url)")
        var response: NetworkResponse<Bitmap?>? = null
        var bitmap: Bitmap? = null
        // Every pass through the loop uses up one try, so maxRetries is the total number of
        // requests, not the number of repeats: with 3, the count goes 3 to 2 to 1 to 0, making
        // three requests if every one fails. With 0 or less, exactly one request is made.
        var numRetries = maxRetries

        response = networkController.requestBitmapAsync(url) { inputStream ->
            inputStream.use { BitmapFactory.decodeStream(it) }
        }

        // Request again until a bitmap is decoded or the retries are used up
        do {
            if (response is NetworkResponse.Success && response.isResponseCodeSuccessful) {
                bitmap = response.value
            } else {
                HyprMXLog.e("error fetching bitmap $url")
            }
            numRetries--
            if (numRetries > 0 && bitmap == null) {
                response = networkController.requestBitmapAsync(url) { inputStream ->
                    inputStream.use { BitmapFactory.decodeStream(it) }
                }
            }
        } while (numRetries > 0 && bitmap == null)

        bitmap
    }

    private suspend fun getBitmapFromCache(url: String): Bitmap? = withContext(Dispatchers.IO) {
        memoryCache[url]?.get()
            ?: getBitmapFromFileCache(url)
    }

    private suspend fun getBitmapFromFileCache(url: String): Bitmap? = withContext(Dispatchers.IO) {
        BitmapFactory.decodeFile(openImageFileByUrl(url).absolutePath)
    }

    private suspend fun openImageFileByUrl(url: String): File = withContext(Dispatchers.IO) {
        // The name is the decimal hashCode, which may be negative. putBitmapToCaches builds the
        // same path inline, so the two must stay in step.
        File(context.cacheDir, url.hashCode().toString())
    }

    private suspend fun putBitmapToCaches(bitmap: Bitmap, urlString: String) = withContext(Dispatchers.IO) {
        memoryCache[urlString] = SoftReference(bitmap)
        try {
            val imageFile = File(context.cacheDir, urlString.hashCode().toString())
            BufferedOutputStream(FileOutputStream(imageFile), 65535).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, out)
                out.flush()
            }
        } catch (e: IOException) {
            // Only the disk write failed here: the memory entry stays, so isMapped is true while
            // the soft reference lives.
            HyprMXLog.e("Exception storing the image $urlString to disk", e)
        }
    }
}
