/*
 * Acts as a single ViewabilityTracker that stands for a group of them. Each tracker call becomes
 * an action handed to notifyEach, which posts it to the UI thread. There, dispatch applies the
 * action to every tracker in the group. The list is wrapped by Lists.toImmutableList at
 * construction, so membership is fixed. Subclasses add type-specific calls through the same path.
 */
package app.viewability;

import android.view.View;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.analytics.ViewabilityTracker;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.List;

public abstract class ViewabilityTrackerGroup<T extends ViewabilityTracker> implements ViewabilityTracker {

    @NonNull
    private final List<T> trackers;

    public ViewabilityTrackerGroup(@NonNull List<T> trackers) {
        this.trackers = Lists.toImmutableList(trackers);
    }

    /**
     * Runs on the calling thread; its only caller, notifyEach, moves it onto the UI thread first.
     */
    private void dispatch(final Consumer<T> action) {
        Iterables.forEach(trackers, action);
    }

    // Applies the action to every tracker on the UI thread.
    public final void notifyEach(@NonNull Consumer<T> action) {
        Threads.runOnUi(() -> dispatch(action));
    }

    @Override
    public final void registerFriendlyObstruction(@NonNull View view) {
        notifyEach(viewabilityTracker -> viewabilityTracker.registerFriendlyObstruction(view));
    }

    @Override
    public final void removeFriendlyObstruction(@NonNull View view) {
        notifyEach(viewabilityTracker -> viewabilityTracker.removeFriendlyObstruction(view));
    }

    @Override
    public final void startTracking() {
        notifyEach(ViewabilityTracker::startTracking);
    }

    @Override
    public final void stopTracking() {
        notifyEach(ViewabilityTracker::stopTracking);
    }

    @Override
    public final void trackImpression() {
        notifyEach(ViewabilityTracker::trackImpression);
    }

    /**
     * Unlike the other overrides, this one is not final, so subclasses may replace it.
     */
    @Override
    public void trackLoaded() {
        notifyEach(ViewabilityTracker::trackLoaded);
    }
}
