/*
 * Tracks the MRAID web views being preloaded and decides, per incoming ad, whether to keep the
 * current view or replace it. createPreloadedWebView returns null when the incoming reward token
 * matches the given view, after refreshing that view's timeouts. Otherwise it drops the old view
 * and adds a fresh one to the shared set. sendCatalogFrameParams then loads the ad into whichever
 * view it receives. removePreloadedWebView cancels a view's timeouts and takes it out of the set,
 * and onPageReadyTimeout reports a client error.
 */
package app.cache.preload;

import android.content.Context;

import com.hyprmx.android.sdk.analytics.ClientErrorControllerIf;
import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.model.ParameterCollectorIf;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

import api.data.PreloadedMraidAd;
import app.media.ClientErrorType;
import app.webview.lifecycle.WebViewObserver;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MraidPreloadManager implements MraidPreloadedWebView.MraidPreloadCallbacks {
    @NotNull
    public final Context applicationContext;
    /**
     * Holds the set given to the constructor itself, not a copy, unless bit 2 of the mask replaced
     * it; within this class views join it only in createPreloadedWebView and leave it only in
     * removePreloadedWebView.
     */
    @NotNull
    public final Set<MraidPreloadedWebView> mraidWebViews;
    @NotNull
    public final ParameterCollectorIf queryParams;
    @NotNull
    public final ClientErrorControllerIf clientErrorController;
    public final WebViewObserver powerSaveModeListener;
    /**
     * Each new web view gets its own MraidPreloadHandler built with this ThreadAssert.
     */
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
            // Any set the caller passed is discarded here: a mask of 2 or 3 yields a fresh empty
            // LinkedHashSet, while 0 or 1 keeps the argument.
            mraidWebViews = new LinkedHashSet<>();
        }
        Intrinsics.checkParameterIsNotNull(applicationContext, "applicationContext");
        Intrinsics.checkParameterIsNotNull(mraidWebViews, "mraidWebViews");
        Intrinsics.checkParameterIsNotNull(queryParams, "queryParams");
        Intrinsics.checkParameterIsNotNull(clientErrorController, "clientErrorController");
        Intrinsics.checkParameterIsNotNull(powerSaveModeListener, "powerSaveModeListener");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.applicationContext = applicationContext;
        this.mraidWebViews = mraidWebViews;
        this.queryParams = queryParams;
        this.clientErrorController = clientErrorController;
        this.powerSaveModeListener = powerSaveModeListener;
        this.threadAssert = threadAssert;
    }

    /**
     * A null result means the given view was kept for this ad; a non-null result is a new view
     * that has replaced it in the set.
     */
    @Nullable
    public final MraidPreloadedWebView createPreloadedWebView(@NotNull PreloadedMraidAd ad,
                                                              @NotNull String placementName,
                                                              long placementId,
                                                              @Nullable MraidPreloadedWebView mraidPreloadedWebView) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(placementName, "placementName");
        // A null incoming reward token never matches, so such an ad always gets a fresh view.
        if (mraidPreloadedWebView != null && ad.ad.getRewardToken() != null &&
                Intrinsics.areEqual(ad.ad.getRewardToken(), mraidPreloadedWebView.getRewardToken())) {
            HyprMXLog.d("Mraid ad is already preloaded or is being preloaded");
            // Both timeouts are scaled by 1000 before scheduling, e.g. 30 becomes 30000; the web
            // view timeout is rescheduled on every repeat, the page-ready one only while the
            // view's page-ready flag is false.
            mraidPreloadedWebView.getMraidPreloadHandler().scheduleWebViewTimeout(ad.ad.getWebviewTimeout() * 1000);
            if (!mraidPreloadedWebView.getPageReadyCalled()) {
                mraidPreloadedWebView.getMraidPreloadHandler().schedulePageReadyTimeout(ad.mraidPageReadyTimeout * 1000);
            }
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
            Intrinsics.checkParameterIsNotNull(placementName, "placementName");
            Intrinsics.checkParameterIsNotNull(newWebView, "mraidPreloadedWebView");

            // Add the webview to our set
            mraidWebViews.add(newWebView);
            return newWebView;
        }
    }

    /**
     * Linear scan returning the first view with a matching placement id, in the set's iteration
     * order (insertion order for the default LinkedHashSet), or null if none matches.
     */
    @Nullable
    public final MraidPreloadedWebView findPreloadedWebView(long placementId) {
        for (MraidPreloadedWebView webView : mraidWebViews) {
            if (placementId == webView.getPlacementId()) return webView;
        }
        return null;
    }

    /**
     * Only forwards the ad and catalog frame params to loadAd on the given view; a null view, such
     * as the null createPreloadedWebView returns for an ad already held, makes this a no-op.
     */
    public final void sendCatalogFrameParams(@NotNull PreloadedMraidAd ad,
                                             @NotNull String placementName,
                                             @NotNull String catalogFrameParams,
                                             @Nullable MraidPreloadedWebView mraidPreloadedWebView) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        Intrinsics.checkParameterIsNotNull(placementName, "placementName");
        Intrinsics.checkParameterIsNotNull(catalogFrameParams, "catalogFrameParams");
        if (mraidPreloadedWebView != null) mraidPreloadedWebView.loadAd(ad, catalogFrameParams);
    }

    /**
     * Also used by createPreloadedWebView to drop the previous view; the view's handler timeouts
     * are cancelled before it leaves the set.
     */
    public void removePreloadedWebView(@NotNull MraidPreloadedWebView mraidPreloadedWebView) {
        Intrinsics.checkParameterIsNotNull(mraidPreloadedWebView, "mraidPreloadedWebView");
        HyprMXLog.d("removing preloaded MRAID ad from set for " + mraidPreloadedWebView.getPlacementName());
        mraidPreloadedWebView.getMraidPreloadHandler().cancelTimeouts();
        this.mraidWebViews.remove(mraidPreloadedWebView);
    }

    /**
     * Each view built in createPreloadedWebView is handed this manager; this callback only reports
     * a client error whose message names the placement.
     */
    public void onPageReadyTimeout(@NotNull String placementName) {
        Intrinsics.checkParameterIsNotNull(placementName, "placementName");
        this.clientErrorController.sendClientError(ClientErrorType.HYPRErrorTypeUnspecified,
                "Page load timeout. pageReady was not called for placement name - " + placementName + ".", 3);
    }
}
