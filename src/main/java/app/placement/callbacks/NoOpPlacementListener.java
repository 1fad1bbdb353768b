package app.placement.callbacks;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

/**
 * Listener whose callbacks do nothing beyond the null check on the name.
 */
public final class NoOpPlacementListener implements PlacementImpl.PlacementShowListener {
    @Override
    public void onPlacementShown(@NotNull String placementName) {
        Intrinsics.checkParameterIsNotNull(placementName, "placementName");
    }

    @Override
    public void onPlacementClosed(@NotNull String placementName) {
        Intrinsics.checkParameterIsNotNull(placementName, "placementName");
    }
}
