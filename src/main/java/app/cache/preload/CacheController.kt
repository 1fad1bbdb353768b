/*
 * Caches preloaded ads by id and their video assets by URL in concurrent maps. Each change
 * rewrites a whole JSON journal, and the video bytes go to files named by CacheUtils.cacheKey in
 * an AssetCacheStore. A coroutine started at construction restores both journals into the maps
 * without overwriting entries saved meanwhile, and cacheAsset waits for it. Download jobs are kept
 * per ad id, so removing an ad or resetting the cache cancels them. The extension functions at the
 * end turn a journal JSONObject back into entity maps.
 */
package app.cache.preload

import android.content.Context
import app.media.AssetDownloader.AssetDownloadResult
import app.media.CacheSerializer
import app.media.CacheUtils
import app.media.InternalStorageCacheSerializer
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.network.NetworkController
import com.hyprmx.android.sdk.network.NetworkResponse
import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * Keeps the preloaded ads and their video assets: the ads and assets in memory and in two journals
 * in the app's files (restored when the controller starts), the video files in the app's cache.
 */
class CacheController(
    clientErrorController: ClientErrorControllerIf,
    val context: Context,
    private val networkController: NetworkController,
    private val scope: CoroutineScope,
    threadAssert: ThreadAssert
) : CacheControllerIf {

    val ctx: CoroutineContext = scope.coroutineContext.minusKey(Job)
    val networkDispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Two journal files, one for ads and one for assets, each rewritten whole on every change.
     */
    val adCacheSerializer: CacheSerializer = InternalStorageCacheSerializer("hyprmx_ad_cache.json", clientErrorController)
    val assetCacheSerializer: CacheSerializer = InternalStorageCacheSerializer("hyprmx_asset_cache.json", clientErrorController)
    /**
     * Video files live under cacheDir, which the system may clear, which is why cacheAsset checks
     * for the file as well as cacheComplete.
     */
    val cacheStore = AssetCacheStore(File(context.cacheDir, "hyprmx_assets"))

    /**
     * Concurrent maps, since the restore coroutine, download coroutines and callers may touch them
     * at the same time.
     */
    override val cacheEntries: MutableMap<String, AdCacheEntity> = ConcurrentHashMap()
    private val assetEntries: MutableMap<String, AssetCacheEntity> = ConcurrentHashMap()
    /**
     * Download jobs by ad id; one ad may have several.
     */
    private val downloads = ConcurrentHashMap<String, MutableList<Job>>()
    /**
     * One lock serves both journals, so an ad write and an asset write never overlap.
     */
    private val journalLock = Mutex()

    /** The journals' ads and assets restored; a restore that finds files but no ads clears them, so downloads wait for it. */
    private val restored = scope.launch(ctx) {
        // This starts during construction, so it is declared after the maps and serializers it
        // uses. putIfAbsent lets an entry saved before the restore finishes win over the journal's
        // older copy.
        loadAdCacheMap().forEach { (id, ad) -> cacheEntries.putIfAbsent(id, ad as AdCacheEntity) }
        loadAssetCacheMap().forEach { (url, asset) -> assetEntries.putIfAbsent(url, asset as AssetCacheEntity) }
    }

    /**
     * A missing ad gives a new empty entity, which is not stored until saveAd.
     */
    override suspend fun getAdCache(adId: String): AdCacheEntity = cacheEntries[adId] ?: AdCacheEntity(adId)

    override suspend fun saveAd(adId: String, ad: AdCacheEntity) {
        cacheEntries[adId] = ad
        writeAdJournal()
    }

    override suspend fun removeAd(adId: String) {
        cancelExistingDownloads(adId)
        // Downloads are cancelled before the record goes; if the ad had a media asset URL, that
        // asset is told the ad is gone.
        cacheEntries.remove(adId)?.mediaAssetURL?.let { removeAdFromAsset(it, adId) }
        writeAdJournal()
    }

    override suspend fun getAsset(url: String): AssetCacheEntity = assetEntries[url] ?: AssetCacheEntity(url)

    override suspend fun saveAsset(url: String, asset: AssetCacheEntity) = saveAssetEntry(url, asset)

    override suspend fun cacheAsset(url: String, adId: String) {
        // Waits for the restore, so the asset's record and its set of ads come from the journal
        // rather than from a fresh entity.
        restored.join()
        val asset = getAsset(url).also { it.adsToPreloadIdSet.add(adId) }
        saveAssetEntry(url, asset)
        // The download is skipped only when the record says complete and the file is still on
        // disk; if either is missing, it downloads again.
        if (asset.cacheComplete && cacheStore.isAssetCached(CacheUtils.cacheKey(url))) return
        val job = scope.launch(networkDispatcher) {
            // The request repeats for as long as processVideoDownloadResult returns true for the
            // last result.
            do {
                // The response stream is written straight to the asset's file, and a non-Success
                // response becomes a purge failure.
                val response = networkController.requestBitmapAsync(url) { input -> cacheStore.write(CacheUtils.cacheKey(url), input) }
                val result = if (response is NetworkResponse.Success) {
                    AssetDownloadResult.Success(response.value > 0, response.value)
                } else {
                    AssetDownloadResult.Failure(purge = true)
                }
            } while (processVideoDownloadResult(result, asset))
        }
        // The job is recorded under the ad that asked, so cancelExistingDownloads for that ad
        // stops it.
        downloads.getOrPut(adId) { mutableListOf() }.add(job)
    }

    override suspend fun cancelExistingDownloads(adId: String) {
        // The list is removed before cancelling, so a second call finds nothing; an unknown id
        // does nothing.
        downloads.remove(adId)?.forEach { it.cancel() }
    }

    override suspend fun resetCache(): Boolean {
        // The keys are copied first because each cancel removes its key from the map.
        downloads.keys.toList().forEach { cancelExistingDownloads(it) }
        cacheEntries.clear()
        assetEntries.clear()
        // The maps are cleared before the files and journals are deleted. The method always
        // answers true.
        cacheStore.clearCache()
        adCacheSerializer.deleteCacheJournal(context)
        assetCacheSerializer.deleteCacheJournal(context)
        return true
    }

    fun getAssetEntity(key: String): AssetCacheEntity? = assetEntries[key]

    suspend fun removeAssetEntity(asset: AssetCacheEntity) {
        // Record, file and journal entry go together, keyed by the asset's own URL.
        assetEntries.remove(asset.assetUrl)
        cacheStore.delete(CacheUtils.cacheKey(asset.assetUrl))
        writeAssetJournal()
    }

    /** Deletes the asset's file, so that the next download starts anew. */
    fun retryAssetDownload(url: String) {
        // Only the file goes; the asset record, with its failure count, stays.
        cacheStore.delete(CacheUtils.cacheKey(url))
    }

    /** A video that can't be played: its file goes, and with [removeCacheEntry] its record. */
    fun deleteCachedFile(url: String) = cacheStore.delete(CacheUtils.cacheKey(url))

    suspend fun removeCacheEntry(url: String) {
        getAssetEntity(url)?.let { removeAssetEntity(it) }
    }

    /** Drops the assets whose downloads failed more often than they are retried. */
    suspend fun removeAssetEntry() {
        // Example: with MAX_RETRIES 2, an asset with 2 failures stays and one with 3 goes. filter
        // copies the matches first, so the map is not changed while it is iterated.
        assetEntries.values.filter { it.assetCachingFailures > MAX_RETRIES }.forEach { removeAssetEntity(it) }
    }

    suspend fun saveAssetEntry(url: String, asset: AssetCacheEntity) {
        assetEntries[url] = asset
        writeAssetJournal()
    }

    /** One write at a time, each of the entries as they are then, so the last write holds the latest. */
    private suspend fun writeAdJournal() = journalLock.withLock {
        // Each ad is turned to text by its own toJSONString and parsed again, so the journal holds
        // nested objects keyed by ad id.
        adCacheSerializer.writeCacheJournalToStorage(
            context, JSONObject().apply { cacheEntries.forEach { (id, ad) -> put(id, JSONObject(ad.toJSONString())) } }.toString()
        )
    }

    private suspend fun writeAssetJournal() = journalLock.withLock {
        // Assets go in by URL, each as its toJson object.
        assetCacheSerializer.writeCacheJournalToStorage(
            context, JSONObject().apply { assetEntries.forEach { (url, asset) -> put(url, asset.toJson()) } }.toString()
        )
    }

    companion object {
        internal const val MAX_RETRIES = 2
    }
}

/** The cached video files, one per asset, in [dir]. */
class AssetCacheStore(private val dir: File) {
    class DiskCache(private val dir: File) {
        /**
         * The sum of the lengths of the directory's entries, or 0 when it can't be listed.
         */
        fun size(): Long = dir.listFiles()?.sumOf { it.length() } ?: 0L
    }

    /** Null until a file is stored. */
    val diskCache: DiskCache? get() = if (dir.isDirectory) DiskCache(dir) else null

    fun isAssetCached(key: String) = File(dir, key).isFile

    fun getAssetFilePath(key: String, context: Context): String = File(dir, key).absolutePath

    /** Stores the file [key] from [input]; its size. */
    fun write(key: String, input: InputStream): Long {
        // Creates the directory on first write and overwrites any existing file for the key.
        // Returns the byte count copyTo reports, and leaves input open for the caller.
        dir.mkdirs()
        return File(dir, key).outputStream().use { input.copyTo(it) }
    }

    /**
     * False when there was no file.
     */
    fun delete(key: String) = File(dir, key).delete()

    /**
     * Removes the directory itself too; the next write recreates it.
     */
    fun clearCache() = dir.deleteRecursively()
}

/** The ad journal's ads by id. */
fun JSONObject.parseAdCacheMap(): Map<String, Any?> = keys().asSequence().associateWith { id ->
    AdCacheEntity(id).apply { updateFromJson(getJSONObject(id).apply { remove("ad_id") }.toString()) }
}

/** The asset journal's assets by URL. */
fun JSONObject.parseAssetCacheMap(): Map<String, Any?> =
    keys().asSequence().associateWith { url -> AssetCacheEntity.fromJson(getJSONObject(url)) }
