/*
 * Declares how placements are built from JSON, loaded, looked up, removed and given show
 * listeners. Only the four load-result methods carry JavascriptInterface, so page script can
 * report success, failure, clearing and expiry per placement name; the others are not exposed to
 * script.
 */
package app.placement.callbacks;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.placement.Placement;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface PlacementController {
    /**
     * This and addPlacementListener both declare JSONException, so callers must handle it.
     */
    void initializePlacements(@NotNull String placementsJsonString, @NotNull PlacementImpl.PlacementDelegator placementDelegator) throws JSONException;
    void loadAd(@NotNull String placementName);
    @JavascriptInterface
    void onLoadAdSuccess(@NotNull String placementName, boolean cached);
    @JavascriptInterface
    void onLoadAdFailure(@NotNull String placementName, @NotNull String failureReason);
    @JavascriptInterface
    void onAdCleared(@NotNull String placementName);
    @JavascriptInterface
    void onAdExpired(@NotNull String placementName);
    @NotNull
    Placement getPlacement(@NotNull String placementName);
    void removePlacement(@NotNull String placementName);
    @NotNull
    Set<PlacementImpl> getPlacements();
    void addPlacementListener(@NotNull String placementName, @NotNull PlacementImpl.PlacementShowListener listener) throws JSONException;
}
