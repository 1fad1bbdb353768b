/*
 * isViewable returns only the result of the last updateFocus, and false before the first. A view
 * counts as viewable when it and all its ancestors are visible and some part of it lies on screen.
 * A null config or view counts as not viewable.
 */
package ads.core;

import android.graphics.Rect;
import android.view.View;

/**
 * Tracks whether the ad's view is on screen; each update checks it again.
 */
public class FocusTracker {
    private final TrackerConfig config;
    private boolean viewable;

    public FocusTracker(TrackerConfig config) {
        this.config = config;
    }

    /** Checks the view again; fromScroll tells whether a scroll caused the update. */
    public void updateFocus(boolean fromScroll) {
        View view = config == null ? null : config.getAdView();
        viewable = view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    public boolean isViewable() {
        return viewable;
    }
}
