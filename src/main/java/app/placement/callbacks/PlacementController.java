package app.placement.callbacks;

import android.webkit.JavascriptInterface;

import com.hyprmx.android.sdk.placement.Placement;

import java.util.Set;

import org.json.JSONException;

public interface PlacementController {
    void initializePlacements(@j.b.a.d_2 String placementsJsonString, @j.b.a.d_2 PlacementImpl.PlacementDelegator placementDelegator) throws JSONException;
    void loadAd(@j.b.a.d_2 String placementName);
    @JavascriptInterface
    void onLoadAdSuccess(@j.b.a.d_2 String placementName, boolean cached);
    @JavascriptInterface
    void onLoadAdFailure(@j.b.a.d_2 String placementName, @j.b.a.d_2 String failureReason);
    @JavascriptInterface
    void onAdCleared(@j.b.a.d_2 String placementName);
    @JavascriptInterface
    void onAdExpired(@j.b.a.d_2 String placementName);
    @j.b.a.d_2
    Placement getPlacement(@j.b.a.d_2 String placementName);
    void removePlacement(@j.b.a.d_2 String placementName);
    @j.b.a.d_2
    Set<PlacementImpl> getPlacements();
    /**
     * Registering a listener can throw JSONException, so callers must handle it.
     */
    void addPlacementListener(@j.b.a.d_2 String placementName, @j.b.a.d_2 PlacementImpl.PlacementListener2 listener) throws JSONException;
}
