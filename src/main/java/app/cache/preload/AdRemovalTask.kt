package app.cache.preload

import kotlinx.coroutines.withContext

/**
 * Removes an ad from the asset entry. If the ad is the only one associated with the asset,
 * the asset is removed from the cache.
 */
internal suspend fun CacheController.removeAdFromAsset(assetKey: String, adId: String) = withContext(ctx) {
    // Does nothing when no entity exists for the key. The entity is removed only after its last ad
    // is gone.
    getAssetEntity(assetKey)?.let { asset ->
        // remove that ad from the asset's adIdsToPreload
        asset.adsToPreloadIdSet.remove(adId)
        // if there are no ads it's not being used, meaning we can remove that entity
        if (asset.adsToPreloadIdSet.isEmpty()) {
            removeAssetEntity(asset)
        }
    }
}
