/*
 * Holds one placement's preloading WebView and the handler that times it. The constructor points
 * the handler's two timeout actions at the callbacks and exposes itself to the page as the JS
 * bridge. loadAd then records the ad's id and reward token, clears the ready flag, arms both
 * timeouts and posts the parameters. The page's pageReady call sets the flag and stops the ready
 * timeout, while the expiry timeout leads to removePreloadedWebView.
 */
package app.cache.preload;

import android.content.Context;
import android.webkit.WebView;

import api.data.PreloadedMraidAd;
import app.jsbridge.JsBridge;
import app.jsbridge.JsBridgeDelegate;
import app.ui.widget.WebViewController;
import app.webview.lifecycle.WebViewObserver;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import java.nio.charset.StandardCharsets;

/**
 * A WebView that loads an MRAID ad ahead of its showing, for one placement. The page reports itself
 * ready on the ad-view interface; its other calls are for the ad's screen, so a preloading page's
 * are dropped.
 */
public final class MraidPreloadedWebView implements JsBridge {

    /**
     * Told when the preloaded page misses its ready timeout, and when the web view expires.
     */
    public interface MraidPreloadCallbacks {
        void onPageReadyTimeout(String placementName);

        void removePreloadedWebView(MraidPreloadedWebView mraidPreloadedWebView);
    }

    public final Context context;
    public final String placementName;
    public final MraidPreloadHandler mraidPreloadHandler;
    public final MraidPreloadCallbacks callbacks;
    public final WebView webView;
    public final ParameterCollectorIf queryParams;
    public final long placementId;
    public final WebViewObserver powerSaveModeListener;
    private String adId;
    private String rewardToken;
    /**
     * Volatile, so a read on another thread sees the latest write from loadAd or pageReady.
     */
    private volatile boolean pageReadyCalled;

    /**
     * Bit 16 of defaults gives the ad its own new WebView.
     */
    public MraidPreloadedWebView(Context context, String placementName, MraidPreloadHandler mraidPreloadHandler,
                                 MraidPreloadCallbacks callbacks, WebView webView, ParameterCollectorIf queryParams,
                                 long placementId, WebViewObserver powerSaveModeListener, int defaults) {
        if ((defaults & 16) != 0) {
            // Reassigns the parameter, so the field below and the JS interface both get the new
            // view instead of the one passed in.
            webView = new WebView(context);
        }
        this.context = context;
        this.placementName = placementName;
        this.mraidPreloadHandler = mraidPreloadHandler;
        this.callbacks = callbacks;
        this.webView = webView;
        this.queryParams = queryParams;
        this.placementId = placementId;
        this.powerSaveModeListener = powerSaveModeListener;
        // Replaces any actions the handler held, so a handler shared by two web views would report
        // only for the one built last.
        mraidPreloadHandler.setTimeoutActions(() -> callbacks.onPageReadyTimeout(placementName),
                () -> callbacks.removePreloadedWebView(this));
        // Added before loadAd posts a page, so that page finds the interface when it loads.
        webView.addJavascriptInterface(new JsBridgeDelegate(this), WebViewController.JS_INTERFACE_NAME);
    }

    /** The page is ready in time: its ready timeout stops, and is not rearmed for this ad. */
    @Override
    public void pageReady() {
        pageReadyCalled = true;
        // Only the ready timer stops; the expiry timer keeps running.
        mraidPreloadHandler.cancelPageReadyTimeout();
    }

    /**
     * Only pageReady changes state; these calls leave the ad, the token and both timers as they
     * are.
     */
    @Override public void adDidComplete() {}
    @Override public void abort(String jsonString) {}
    @Override public void closeAd() {}
    @Override public void setClosable(boolean closable) {}
    @Override public void startWebtraffic(String jsonString) {}
    @Override public void presentDialog(String presentDialogJsonString) {}
    @Override public void setTrampoline(String trampolineUrl) {}
    @Override public void setRecoveryPostParameters(String recoveryPostParametersJsonString) {}
    @Override public void payoutComplete() {}
    @Override public void startOMSession(String jsonString) {}
    @Override public void endOMSession() {}

    /**
     * Posts the catalog-frame parameters to the ad's preload player URL and starts both timeouts
     * (the ad gives them in seconds).
     */
    public void loadAd(PreloadedMraidAd ad, String catalogFrameParams) {
        adId = ad.getId();
        rewardToken = ad.getRewardToken();
        // Reset on each load so a flag left from the previous ad does not mark the new page ready.
        pageReadyCalled = false;
        // Converts seconds to milliseconds: a timeout of 30 becomes 30000. Scheduling restarts any
        // timer left from a previous load.
        mraidPreloadHandler.scheduleWebViewTimeout(ad.getWebviewTimeout() * 1000);
        mraidPreloadHandler.schedulePageReadyTimeout(ad.mraidPageReadyTimeout * 1000);
        // The parameters go as the UTF-8 body of a POST to the preload URL.
        webView.postUrl(ad.preloadPlayerUrl, catalogFrameParams.getBytes(StandardCharsets.UTF_8));
    }

    public String getAdId() {
        return adId;
    }

    public String getRewardToken() {
        return rewardToken;
    }

    public MraidPreloadHandler getMraidPreloadHandler() {
        return mraidPreloadHandler;
    }

    public boolean getPageReadyCalled() {
        return pageReadyCalled;
    }

    public long getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }
}
