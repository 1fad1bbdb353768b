/*
 * Builds global focus-change listeners that notify a FocusTracker on every focus change in a view
 * tree.
 */
package ads.core;

import android.view.View;
import android.view.ViewTreeObserver;

public class FocusListenerFactory {

    public ViewTreeObserver.OnGlobalFocusChangeListener createFocusListener(FocusTracker tracker) {
        return new FocusListenerFactory.FocusChangeListener(tracker);
    }

    /**
     * As a non-static inner class, each listener keeps a reference to the factory that created it.
     */
    public class FocusChangeListener implements
            ViewTreeObserver.OnGlobalFocusChangeListener {

        private final FocusTracker tracker;

        public FocusChangeListener(FocusTracker tracker) {
            this.tracker = tracker;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Which views lost or gained focus is ignored; the tracker is only told, with false,
            // that focus moved.
            this.tracker.updateFocus(false);
        }
    }

}
