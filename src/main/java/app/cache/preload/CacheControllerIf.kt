/*
 * Declares suspend operations for a cache of ads keyed by ad id and of video assets keyed by URL.
 * The getters hand back a new entity for an unknown key, so a caller fills it and stores it
 * through the matching save.
 */
package app.cache.preload

import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.api.data.AssetCacheEntity

/**
 * The SDK's cache of preloaded ads and their video assets.
 */
interface CacheControllerIf {
    /** The cached ads by ad id. */
    val cacheEntries: Map<String, AdCacheEntity>

    /** The cached ad, or a new empty one for an id not cached yet. */
    suspend fun getAdCache(adId: String): AdCacheEntity

    suspend fun saveAd(adId: String, ad: AdCacheEntity)

    suspend fun removeAd(adId: String)

    /** The asset of [url], or a new one not cached yet. */
    suspend fun getAsset(url: String): AssetCacheEntity

    suspend fun saveAsset(url: String, asset: AssetCacheEntity)

    /** Downloads the asset at [url] for the ad [adId] into the cache, in the background. */
    suspend fun cacheAsset(url: String, adId: String)

    /**
     * Keyed by ad id, the same id that cacheAsset takes.
     */
    suspend fun cancelExistingDownloads(adId: String)

    /** Empties the cache; true when it is empty. */
    suspend fun resetCache(): Boolean
}
