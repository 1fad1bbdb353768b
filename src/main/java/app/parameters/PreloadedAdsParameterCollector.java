/*
 * Builds a JSON report of the preloaded web views held by the preload manager. Each view becomes
 * an entry with its ad id, time to expiration and placement id. The entries are collected under
 * preloaded_mraid_ads, in the order the manager's list iterates.
 */
package app.parameters;

import app.cache.preload.MraidPreloadManager;
import app.cache.preload.MraidPreloadedWebView;

import com.hyprmx.android.sdk.model.ParameterCollectorIf;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PreloadedAdsParameterCollector implements ParameterCollectorIf {
    @NotNull
    public final MraidPreloadManager mraidController;

    public PreloadedAdsParameterCollector(@NotNull MraidPreloadManager mraidController) {
        Intrinsics.checkParameterIsNotNull(mraidController, "mraidController");
        this.mraidController = mraidController;
    }

    @Override
    @Nullable
    public Object getParameters(@NotNull kotlin.coroutines.Continuation<? super JSONObject> continuation) {
        try {
            JSONObject root = new JSONObject();
            JSONArray preloadedMraidAds = new JSONArray();
            // With no views, the result is {} with no preloaded_mraid_ads key, not an empty array.
            if (mraidController.mraidWebViews.isEmpty()) {
                return root;
            } else {
                Iterator iterator = mraidController.mraidWebViews.iterator();

                while(iterator.hasNext()) {
                    MraidPreloadedWebView webView = (MraidPreloadedWebView)iterator.next();
                    JSONObject preloadedAd = new JSONObject();
                    preloadedAd.put("ad_id", webView.getAdId());
                    // The remaining time comes from each view's preload handler at the moment of
                    // the call.
                    preloadedAd.put("time_to_expiration", webView.getMraidPreloadHandler().getTimeToExpiration());
                    preloadedAd.put("placement_id", webView.getPlacementId());
                    preloadedMraidAds.put(preloadedAd);
                }

                // With two views, the result is {"preloaded_mraid_ads":[{...},{...}]}, in
                // iteration order.
                root.put("preloaded_mraid_ads", preloadedMraidAds);
                return root;
            }
        } catch (Throwable e) {
            // Any failure, including a checked JSONException, is rethrown as the same object,
            // although the method declares no exceptions.
            throw sneakyThrow(e);
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast does no check and the original throwable is thrown.
        // The RuntimeException return type lets callers write throw sneakyThrow(e) to end a
        // branch.
        throw (T) thrown;
    }
}
