package app.cache.preload

import com.hyprmx.android.sdk.api.data.AdCacheEntity

/**
 * The SDK's cache of preloaded ads.
 */
interface CacheController2 {
    /** The cached ads by ad id. */
    val cacheEntries: Map<String, AdCacheEntity>

    /** The cached ad, or a new empty one for an id not cached yet. */
    suspend fun getAdCache(adId: String): AdCacheEntity

    suspend fun saveAd(adId: String, ad: AdCacheEntity)
}
