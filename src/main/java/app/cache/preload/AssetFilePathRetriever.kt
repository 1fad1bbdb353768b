package app.cache.preload

import android.content.Context
import app.media.CacheUtils

/**
 * Retrieves the cached file path for the asset, or [null] if not possible.
 */
internal suspend fun CacheController.retrieveAssetFilePath(assetKey: String, context: Context): String? {
    val key = CacheUtils.cacheKey(assetKey)
    // Any exception from the store yields null, the same as an uncached key.
    return try {
        if (!cacheStore.isAssetCached(key)) return null
        cacheStore.getAssetFilePath(key, context)
    } catch (e: Exception) {
        null
    }
}
