package app.ad.module

import app.cache.preload.CacheController

/**
 * Clear the cache.
 */
internal suspend fun HyprMXController.clearCache() {
    (applicationModule.cacheController as CacheController).clearCache()
}
