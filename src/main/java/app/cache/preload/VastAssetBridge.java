package app.cache.preload;

import android.webkit.JavascriptInterface;
import org.jetbrains.annotations.NotNull;

/**
 * JavaScript passes arguments by position, so reordering the parameters of these methods breaks
 * existing callers.
 */
public interface VastAssetBridge {

    @JavascriptInterface
    void cacheVastAssetForOffer(@NotNull String assetUrl, @NotNull String offerId, boolean expectFile);

    @JavascriptInterface
    void retrieveVastOffer(@NotNull String offerId);

    /**
     * May block, and throws InterruptedException if the waiting thread is interrupted.
     */
    @JavascriptInterface
    boolean resetVastCache() throws InterruptedException;

    @JavascriptInterface
    void removeVastOffer(@NotNull String offerId);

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

    @JavascriptInterface
    void onMraidOfferToPreload(@NotNull String trampolineInfo,
                              @NotNull String offerId,
                              long id,
                              @NotNull String placementId);
    
    @JavascriptInterface
    void commitVastOffer(@NotNull String offerId, @NotNull String offerData);
}
