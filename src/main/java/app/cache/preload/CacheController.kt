package app.cache.preload

import android.content.Context
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.api.data.AdCacheEntity
import com.hyprmx.android.sdk.assert_.ThreadAssert
import com.hyprmx.android.sdk.network.NetworkController
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the preloaded ads in memory.
 */
class CacheController(
    clientErrorController: ClientErrorControllerIf,
    val context: Context,
    networkController: NetworkController,
    scope: CoroutineScope,
    threadAssert: ThreadAssert
) : CacheController2 {

    override val cacheEntries: MutableMap<String, AdCacheEntity> = ConcurrentHashMap()

    override suspend fun getAdCache(adId: String): AdCacheEntity = cacheEntries[adId] ?: AdCacheEntity(adId)

    override suspend fun saveAd(adId: String, ad: AdCacheEntity) {
        cacheEntries[adId] = ad
    }
}
