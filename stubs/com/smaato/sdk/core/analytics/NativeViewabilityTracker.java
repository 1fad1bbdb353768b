// Stand-in for the ad SDK's com.smaato.sdk.core.analytics.NativeViewabilityTracker: a tracker of a native ad view.
package com.smaato.sdk.core.analytics;

import android.view.View;

import java.util.List;
import java.util.Map;

public interface NativeViewabilityTracker extends ViewabilityTracker {
    void registerAdView(View view, Map<String, List<ViewabilityVerificationResource>> verificationResources);
}
