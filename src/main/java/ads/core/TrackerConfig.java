/*
 * Holds one View, fixed at construction and possibly null, which FocusTracker reads again on every
 * update.
 */
package ads.core;

import android.view.View;

/**
 * What a FocusTracker watches: the ad's view.
 */
public class TrackerConfig {
    private final View adView;

    public TrackerConfig(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }
}
