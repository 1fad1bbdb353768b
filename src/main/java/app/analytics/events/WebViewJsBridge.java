package app.analytics.events;

import android.webkit.JavascriptInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebViewJsBridge {

    @JavascriptInterface
    void getTrackingParams(@NotNull String id, @NotNull String params, @NotNull String jsCallback);

    @JavascriptInterface
    void getErrorParams(@NotNull String id, @NotNull String params);

    @JavascriptInterface
    void getCacheParams(@NotNull String id, @Nullable String params, @NotNull String jsCallback);

    @JavascriptInterface
    boolean getIsLowPowerEnabled();

    @JavascriptInterface
    void getCatalogFrameParams(@NotNull String id, @NotNull String jsCallback);
}
