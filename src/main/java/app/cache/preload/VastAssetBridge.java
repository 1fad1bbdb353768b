package app.cache.preload;

import android.webkit.JavascriptInterface;

/**
 * JavaScript passes arguments by position, so reordering the parameters of these methods breaks
 * existing callers.
 */
public interface VastAssetBridge {

    @JavascriptInterface
    void cacheVastAssetForOffer(@j.b.a.d_2 String assetUrl, @j.b.a.d_2 String offerId, boolean expectFile);

    @JavascriptInterface
    void retrieveVastOffer(@j.b.a.d_2 String offerId);

    /**
     * May block, and throws InterruptedException if the waiting thread is interrupted.
     */
    @JavascriptInterface
    boolean resetVastCache() throws InterruptedException;

    @JavascriptInterface
    void removeVastOffer(@j.b.a.d_2 String offerId);

    @JavascriptInterface
    void preloadUIImage(@j.b.a.d_2 String url,
                        int width,
                        int imageHeight,
                        float scaleFactor,
                        boolean forceLocal,
                        int height,
                        int timeout);

    @JavascriptInterface
    void preloadPortraitImage(@j.b.a.d_2 String url,
                              int timeout,
                              int width,
                              boolean forceLocal);

    @JavascriptInterface
    void onMraidOfferToPreload(@j.b.a.d_2 String trampolineInfo,
                              @j.b.a.d_2 String offerId,
                              long id,
                              @j.b.a.d_2 String placementId);
    
    @JavascriptInterface
    void commitVastOffer(@j.b.a.d_2 String offerId, @j.b.a.d_2 String offerData);
}
