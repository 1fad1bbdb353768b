package app.ad.module

/**
 * Clear the cache.
 */
internal suspend fun HyprMXController.clearCache() {
    applicationModule.cacheController.resetCache()
}
