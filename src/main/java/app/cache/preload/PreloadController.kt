package app.cache.preload

import android.content.Context
import android.util.DisplayMetrics
import android.webkit.JavascriptInterface
import api.data.Ad
import api.data.PreloadedMraidAd
import app.activity.ScriptRunner
import app.ad.module.JSEngine
import app.ad.module.JsBridge
import app.media.ImageCacheManagerIf
import app.media.Result
import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf
import com.hyprmx.android.sdk.utility.HyprMXLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

/**
 * The PreloadController has two purposes - one is to Expose an interface usable by the PreloadControllerJS JS object
 * The second is to have Kotlin functions the PreloadControllerJs JS can call
 */
class PreloadController(
    private val jsEngine: JSEngine,
    private val clientErrorController: ClientErrorControllerIf,
    private val cacheController: CacheControllerIf,
    private val mraidController: MraidPreloadManager,
    private val imageCacheManager: ImageCacheManagerIf,
    applicationContext: Context,
    displayMetrics: DisplayMetrics = applicationContext.resources.displayMetrics,
    private val screenWidth: Int = ScriptRunner.toDp(displayMetrics.widthPixels, applicationContext),
    private val screenHeight: Int = ScriptRunner.toDp(displayMetrics.heightPixels, applicationContext),
    private val coroutineScope: CoroutineScope,
) : VastAssetBridge, CoroutineScope by coroutineScope {

    /**
     * jsEngine must be a JsBridge, or construction throws ClassCastException. JS reaches this
     * object under the name HYPRCacheListener.
     */
    init {
        (jsEngine as JsBridge).addInterface(
            this,
            "HYPRCacheListener"
        )
    }

    /**
     * Init the JS object with required params
     */
    fun initialize() {
        // This defines the global HYPRPreloadController that sendVastOffer calls, so it has to be
        // evaluated before any offer is sent back to JS.
        launch {
            ScriptRunner.evaluate(
                jsEngine,
                "const HYPRPreloadController = new PreloadController(${this@PreloadController.screenWidth}, ${this@PreloadController.screenHeight});",
            )
        }
    }

    /**
     * Call to the JS layer with an ad to preload
     */
    private fun sendVastOffer(adToPreload: JSONObject, cachedAdJSON: String) {
        launch {
            ScriptRunner.evaluate(
                jsEngine,
                "HYPRPreloadController.cachedVastOfferWithDirective($adToPreload, $cachedAdJSON)"
            )
        }
    }

    /**
     * Part of VastAssetBridge. Cache an individual asset
     */
    @JavascriptInterface
    override fun cacheVastAssetForOffer(
        adId: String,
        assetURL: String,
        cancelExistingDownloads: Boolean
    ) {
        HyprMXLog.d("cacheVastAssetForOffer adId=$adId cancelExistingDownloads=$cancelExistingDownloads")
        launch {
            // Cancelling runs in the same coroutine before cacheAsset, so the new download starts
            // only after the ad's earlier downloads are cancelled.
            if (cancelExistingDownloads) {
                cacheController.cancelExistingDownloads(adId)
            }
            cacheController.cacheAsset(assetURL, adId)
        }
    }

    /**
     * Part of VastAssetBridge. Commit an ad we go a confirmation from JS that the ad should be cached
     */
    @JavascriptInterface
    override fun commitVastOffer(adState: String, adId: String) {
        HyprMXLog.d("commitVastOffer offerState=$adState adId=$adId")
        launch {
            // The same adState JSON updates both the ad and, when it has a media asset URL, that
            // asset. The ad is saved before the asset.
            val ad = cacheController.getAdCache(adId)
            ad.updateFromJson(adState)
            cacheController.saveAd(adId, ad)

            //Now update the assets relevant to the commited ad
            ad.mediaAssetURL?.let {
                val asset = cacheController.getAsset(it)
                asset.updateFromJson(adState)
                cacheController.saveAsset(it, asset)
            }
        }
    }

    /**
     * Part of VastAssetBridge. Preloads an ad for an MRAID placement
     */
    @JavascriptInterface
    override fun onMraidOfferToPreload(
        adJSONString: String,
        placementName: String,
        placementId: Long,
        catalogFrameParams: String
    ) {
        launch {
            // Only a successful parse is handled. Any other result falls through and nothing is
            // preloaded.
            Ad.parse(adJSONString, true, clientErrorController).let {
                when (it) {
                    is Result.Success -> {
                        // A successful parse here must yield a PreloadedMraidAd, or the cast throws inside
                        // the coroutine.
                        val preloadedMraidAd = it.value as PreloadedMraidAd

                        // only preload when a webview timeout and a player URL are set
                        if (preloadedMraidAd.ad.webviewTimeout > 0 &&
                            preloadedMraidAd.preloadPlayerUrl != null
                        ) {
                            // Any holder already found for this placement is handed to
                            // createPreloadedWebView along with the ad.
                            val holder = mraidController.findPreloadedWebView(placementId)
                            val webView = mraidController.createPreloadedWebView(
                                preloadedMraidAd, placementName, placementId, holder
                            )
                            mraidController.sendCatalogFrameParams(
                                preloadedMraidAd, placementName, catalogFrameParams, webView
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Part of VastAssetBridge. Preloads the portrait image
     */
    @JavascriptInterface
    override fun preloadPortraitImage(
        portraitUrl: String,
        height: Int,
        width: Int,
        fillScreenWidth: Boolean
    ) {
        launch {
            imageCacheManager.downloadAndCacheImage(portraitUrl)
        }
    }

    /**
     * Part of VastAssetBridge. Preloads any Images that JS deems important
     */
    @JavascriptInterface
    override fun preloadUIImage(
        url: String,
        height: Int,
        width: Int,
        scale: Float,
        tiled: Boolean,
        x: Int,
        y: Int,
    ) {
        launch {
            imageCacheManager.downloadAndCacheImage(url)
        }
    }

    /**
     * Remove an ad from the cache
     */
    @JavascriptInterface
    override fun removeVastOffer(adId: String) {
        launch {
            cacheController.removeAd(adId)
        }
    }

    /**
     * Reset the cache and return the result
     */
    @JavascriptInterface
    override fun resetVastCache(): Boolean {
        HyprMXLog.d("resetVastCache")
        // JS reads the return value directly, so this blocks the calling thread until the reset
        // finishes on the IO dispatcher.
        return runBlocking(Dispatchers.IO) {
            cacheController.resetCache()
        }
    }

    /**
     * Look up the cached ad for the offer, update its VAST tag URL if it changed and send it back to JS
     */
    @JavascriptInterface
    override fun retrieveVastOffer(adToPreload: String) {
        launch {
            val adToPreloadJSONObject = JSONObject(adToPreload)
            // getString throws JSONException when the offer has no "id", so nothing is sent back
            // to JS.
            val adId = adToPreloadJSONObject.getString("id")
            val ad = cacheController.getAdCache(adId)
            // optString gives an empty string when the key is absent. An absent or unchanged URL
            // keeps the stored one and skips the save.
            val vastTagURL = adToPreloadJSONObject.optString("vast_tag_url")
            if (vastTagURL.isNotEmpty() && vastTagURL != ad.url) {
                ad.url = vastTagURL
                cacheController.saveAd(adId, ad)
            }

            // Both JSON texts are pasted into JS source as object literals.
            sendVastOffer(adToPreloadJSONObject, ad.toJSONString())
        }
    }
}
