package app.placement.callbacks;

import g.k2.v.f0;

/**
 * Listener whose callbacks do nothing beyond the f0.q call on the name.
 */
public final class NoOpPlacementListener implements PlacementImpl.PlacementListener2 {
    @Override
    public void onPlacementShown(@j.b.a.d_2 String placementName) {
        f0.q(placementName, "placementName");
    }

    @Override
    public void onPlacementClosed(@j.b.a.d_2 String placementName) {
        f0.q(placementName, "placementName");
    }
}
