/*
 * Turns the outcome of one asset download into updates on the entity and a retry decision for the
 * caller. It runs on the network dispatcher plus the controller's context, and returns true only
 * when a failed download is still within the retry limit.
 */
package app.cache.preload

import app.media.AssetDownloader
import app.media.CacheUtils
import com.hyprmx.android.sdk.api.data.AssetCacheEntity
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.withContext

/**
 * Processes the [AssetDownloader.AssetDownloadResult] for [entity] and returns whether the download should be retried.
 */
internal suspend fun CacheController.processVideoDownloadResult(
    result: AssetDownloader.AssetDownloadResult,
    entity: AssetCacheEntity
) = withContext(networkDispatcher + ctx) {
    return@withContext try {
        when (result) {
            is AssetDownloader.AssetDownloadResult.Failure -> {
                HyprMXLog.w("Error caching video for url: ${entity.assetUrl}")
                entity.assetCachingFailures++
                if (result.purge) {
                    retryAssetDownload(entity.assetUrl)
                    removeAssetEntry()
                }

                // The count is checked after incrementing, so if MAX_RETRIES were 3, the fourth
                // failure (count 4) removes the entry and stops retries.
                if (entity.assetCachingFailures <= CacheController.MAX_RETRIES) {
                    true
                } else {
                    removeAssetEntry()
                    false
                }
            }
            is AssetDownloader.AssetDownloadResult.Success -> {
                if (result.isPlayable) {
                    HyprMXLog.d("Video successfully cached for url: ${entity.assetUrl}")
                    // A playable file marks the entity complete and resets its failure count
                    // before saving.
                    entity.length = result.fileSize
                    entity.lastCacheDate = CacheUtils.currentCacheDate()
                    entity.assetCachingFailures = 0
                    entity.cacheComplete = true
                    saveAssetEntry(entity.assetUrl, entity)
                }
                else {
                    // An unplayable file counts as a failure, yet the caller gets false here.
                    HyprMXLog.d("Video is not playable for url: ${entity.assetUrl}")
                    retryAssetDownload(entity.assetUrl)
                    entity.assetCachingFailures++
                    saveAssetEntry(entity.assetUrl, entity)
                }
                false
            }
            else -> false
        }
    } catch (ex: IllegalStateException) {
        // Only IllegalStateException is caught, and it yields false, so no retry follows.
        HyprMXLog.e("Exception while putting video to disk", ex)
        false
    }
}
