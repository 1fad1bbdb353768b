/*
 * Forwards native-ad viewability calls to a fixed list of native trackers. Besides the lifecycle
 * calls it inherits from ViewabilityTrackerGroup, it forwards registerAdView, with the view and
 * its verification resources, to each tracker.
 */
package app.viewability;

import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.smaato.sdk.core.analytics.NativeViewabilityTracker;
import com.smaato.sdk.core.analytics.ViewabilityVerificationResource;

import java.util.List;
import java.util.Map;

public final class NativeViewabilityTrackerGroup extends ViewabilityTrackerGroup<NativeViewabilityTracker> implements NativeViewabilityTracker {

    public NativeViewabilityTrackerGroup(@NonNull List<NativeViewabilityTracker> trackers) {
        super(trackers);
    }

    @MainThread
    @Override
    public final void registerAdView(@NonNull View view, @NonNull Map<String, List<ViewabilityVerificationResource>> viewabilityVerificationResources) {
        // Every tracker in the group receives the same view and resource map, through the
        // inherited UI-thread path.
        notifyEach((NativeViewabilityTracker nativeViewabilityTracker) -> nativeViewabilityTracker.registerAdView(view, viewabilityVerificationResources));
    }
}
