/*
 * Declares the methods a WebView's JavaScript can call; each carries @JavascriptInterface, which
 * Android requires before exposing a method to page scripts. Four of them are void and take a
 * callback string, while getIsLowPowerEnabled returns its answer directly.
 */
package app.analytics.events;

import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewJsBridge {

    @JavascriptInterface
    void getTrackingParams(@NotNull String placement, @NotNull String trackingURL, @NotNull String callback);

    @JavascriptInterface
    void getErrorParams(@NotNull String errorAsString, @NotNull String callback);

    @JavascriptInterface
    void getCacheParams(@NotNull String context, @Nullable String preloadOfferID, @NotNull String callback);

    @JavascriptInterface
    boolean getIsLowPowerEnabled();

    @JavascriptInterface
    void getCatalogFrameParams(@NotNull String placementName, @NotNull String callback);
}
