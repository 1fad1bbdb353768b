// Stand-in for the ad SDK's com.smaato.sdk.core.analytics.ViewabilityTracker: the calls of a viewability measurement.
package com.smaato.sdk.core.analytics;

import android.view.View;

public interface ViewabilityTracker {
    void registerFriendlyObstruction(View view);

    void removeFriendlyObstruction(View view);

    void startTracking();

    void stopTracking();

    void trackImpression();

    void trackLoaded();
}
