/*
 * Declares the calls a page's JavaScript can make, through Android's JavascriptInterface
 * annotation, to cache and manage VAST offers and assets, reset that cache, preload images and
 * hand over an MRAID offer. Arguments arrive as plain strings, numbers and booleans.
 */
package app.cache.preload;

import android.webkit.JavascriptInterface;
import org.jetbrains.annotations.NotNull;

public interface VastAssetBridge {

    @JavascriptInterface
    void cacheVastAssetForOffer(@NotNull String adId, @NotNull String assetURL, boolean cancelExistingDownloads);

    @JavascriptInterface
    void retrieveVastOffer(@NotNull String adToPreload);

    @JavascriptInterface
    boolean resetVastCache() throws InterruptedException;

    @JavascriptInterface
    void removeVastOffer(@NotNull String adId);

    @JavascriptInterface
    void preloadUIImage(@NotNull String url,
                        int width,
                        int imageHeight,
                        float scaleFactor,
                        boolean forceLocal,
                        int height,
                        int timeout);

    @JavascriptInterface
    void preloadPortraitImage(@NotNull String url,
                              int timeout,
                              int width,
                              boolean forceLocal);

    /**
     * The placement name, placement id and catalog frame params match the inputs of
     * createPreloadedWebView and sendCatalogFrameParams in MraidPreloadManager, with the ad passed
     * as JSON text.
     */
    @JavascriptInterface
    void onMraidOfferToPreload(@NotNull String adJSONString,
                              @NotNull String placementName,
                              long placementId,
                              @NotNull String catalogFrameParams);
    
    @JavascriptInterface
    void commitVastOffer(@NotNull String adState, @NotNull String adId);
}
