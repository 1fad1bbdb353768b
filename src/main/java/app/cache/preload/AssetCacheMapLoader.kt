package app.cache.preload

import com.hyprmx.android.sdk.utility.HyprMXLog

/**
 * Loads the asset cache from disk and returns the Map. If the disk cache holds data but the loaded map is empty,
 * the cache is cleared.
 */
internal suspend fun CacheController.loadAssetCacheMap(): MutableMap<String, Any?> {
    HyprMXLog.d("loadAssetCacheMap")

    val assetCacheJSON = assetCacheSerializer.loadCacheJournal(context)
    val assetCacheMap = assetCacheJSON.parseAssetCacheMap().toMutableMap()
    // A null disk cache counts as size zero, so clearing only happens when stored data exists but
    // the journal parsed to nothing.
    if ((cacheStore.diskCache?.size() ?: 0L) > 0L && assetCacheMap.isEmpty()) {
        HyprMXLog.e("Error loading asset cache state from disk. Clearing cache.")
        cacheStore.clearCache()
        assetCacheMap.clear()
    }
    return assetCacheMap
}
