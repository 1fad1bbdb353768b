package app.cache.preload;

import android.content.Context;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.model.ParameterCollectorIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;

import java.util.LinkedHashSet;
import java.util.Set;

import api.data.PreloadedMraidAd;
import app.media.ClientErrorType;
import app.webview.lifecycle.WebViewObserver;

/**
 * Tracks preloaded MRAID web views and their page-ready and web view timeouts.
 */
public final class MraidPreloadManager implements MraidPreloadedWebView.MraidPreloadCallbacks {
    @j.b.a.d_2
    public final Context applicationContext;
    @j.b.a.d_2
    public final Set<MraidPreloadedWebView> mraidWebViews;
    @j.b.a.d_2
    public final ParameterCollectorIf queryParams;
    @j.b.a.d_2
    public final ClientErrorControllerIf clientErrorController;
    public final WebViewObserver powerSaveModeListener;
    public final ThreadAssert threadAssert;

    public MraidPreloadManager(Context applicationContext,
                               Set<MraidPreloadedWebView> mraidWebViews,
                               ParameterCollectorIf queryParams,
                               ClientErrorControllerIf clientErrorController,
                               WebViewObserver powerSaveModeListener,
                               ThreadAssert threadAssert,
                               int defaultsMask) {
        // Bit 2 set means no web view set was supplied, so start with an empty one
        if ((defaultsMask & 2) != 0) {
            mraidWebViews = new LinkedHashSet<>();
        }
        f0.q(applicationContext, "applicationContext");
        f0.q(mraidWebViews, "mraidWebViews");
        f0.q(queryParams, "queryParams");
        f0.q(clientErrorController, "clientErrorController");
        f0.q(powerSaveModeListener, "powerSaveModeListener");
        f0.q(threadAssert, "assert");
        this.applicationContext = applicationContext;
        this.mraidWebViews = mraidWebViews;
        this.queryParams = queryParams;
        this.clientErrorController = clientErrorController;
        this.powerSaveModeListener = powerSaveModeListener;
        this.threadAssert = threadAssert;
    }

    @j.b.a.e_2
    public final MraidPreloadedWebView createPreloadedWebView(@j.b.a.d_2 PreloadedMraidAd ad,
                                                              @j.b.a.d_2 String placementName,
                                                              long placementId,
                                                              @j.b.a.e_2 MraidPreloadedWebView mraidPreloadedWebView) {
        f0.q(ad, "ad");
        f0.q(placementName, "placementName");
        // A view counts as the same ad only when both reward tokens are non-null and equal. A null
        // token always replaces the existing view.
        if (mraidPreloadedWebView != null && ad.ad.getRewardToken() != null &&
                f0.g(ad.ad.getRewardToken(), mraidPreloadedWebView.getRewardToken())) {
            HyprMXLog.d("Mraid ad is already preloaded or is being preloaded");
            // The timeout is scaled by 1000, so a webviewTimeout of 30 is passed as 30000. It is
            // rescheduled even when the ad is already preloading.
            mraidPreloadedWebView.getMraidPreloadHandler().scheduleWebViewTimeout(ad.ad.getWebviewTimeout() * 1000);
            // Once pageReady has fired, the page-ready timeout is not rearmed, so it cannot report
            // a page that already loaded.
            if (!mraidPreloadedWebView.getPageReadyCalled()) {
                mraidPreloadedWebView.getMraidPreloadHandler().schedulePageReadyTimeout(ad.mraidPageReadyTimeout * 1000);
            }
            // Null means the caller should keep using the existing view. No new view was created.
            return null;
        } else {
            // Looks like this is a new ad so dispose the old webview
            if (mraidPreloadedWebView != null) removePreloadedWebView(mraidPreloadedWebView);

            // Create a new MraidPreloadedWebView
            MraidPreloadedWebView newWebView = new MraidPreloadedWebView(this.applicationContext,
                    placementName,
                    new MraidPreloadHandler(this.threadAssert),
                    this,
                    null,
                    this.queryParams,
                    placementId,
                    this.powerSaveModeListener,
                    16);
            f0.q(placementName, "placementName");
            f0.q(newWebView, "mraidPreloadedWebView");

            // Add the webview to our set
            mraidWebViews.add(newWebView);
            return newWebView;
        }
    }

    @j.b.a.e_2
    public final MraidPreloadedWebView findPreloadedWebView(long placementId) {
        for (MraidPreloadedWebView webView : mraidWebViews) {
            if (placementId == webView.getPlacementId()) return webView;
        }
        return null;
    }

    public final void sendCatalogFrameParams(@j.b.a.d_2 PreloadedMraidAd ad,
                                             @j.b.a.d_2 String placementName,
                                             @j.b.a.d_2 String catalogFrameParams,
                                             @j.b.a.e_2 MraidPreloadedWebView mraidPreloadedWebView) {
        f0.q(ad, "ad");
        f0.q(placementName, "placementName");
        f0.q(catalogFrameParams, "catalogFrameParams");
        // A null view makes this call do nothing, and the ad is not loaded anywhere.
        if (mraidPreloadedWebView != null) mraidPreloadedWebView.loadAd(ad, catalogFrameParams);
    }

    public void removePreloadedWebView(@j.b.a.d_2 MraidPreloadedWebView mraidPreloadedWebView) {
        f0.q(mraidPreloadedWebView, "mraidPreloadedWebView");
        HyprMXLog.d("removing preloaded MRAID ad from set for " + mraidPreloadedWebView.getPlacementName());
        // Cancels timeouts before removal so no timeout callback fires for an untracked view.
        mraidPreloadedWebView.getMraidPreloadHandler().cancelTimeouts();
        this.mraidWebViews.remove(mraidPreloadedWebView);
    }

    public void onPageReadyTimeout(@j.b.a.d_2 String placementName) {
        f0.q(placementName, "placementName");
        // Page-ready timeouts are reported as client errors, not thrown. The trailing 3 is passed
        // through unchanged.
        this.clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeUnspecified,
                "Page load timeout. pageReady was not called for placement name - " + placementName + ".", 3);
    }
}
