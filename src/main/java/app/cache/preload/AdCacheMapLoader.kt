package app.cache.preload

import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * A null disk cache counts as size zero, so an empty journal then returns an empty map without
 * clearing.
 */
internal suspend fun CacheController.loadAdCacheMap(): MutableMap<String, Any?> {
    val adCacheJSON = adCacheSerializer.loadCacheJournal(context)
    val adCacheMap = adCacheJSON.parseAdCacheMap().toMutableMap()
    // The disk cache holds data but nothing could be read back from the journal
    if ((cacheStore.diskCache?.size() ?: 0L) > 0L && adCacheMap.isEmpty()) {
        HyprMXLog.e("Error loading ad cache state from disk. Clearing cache.")
        cacheStore.clearCache()
        adCacheMap.clear()
    }
    return adCacheMap
}
