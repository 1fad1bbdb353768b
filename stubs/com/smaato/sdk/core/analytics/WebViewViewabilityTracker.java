// Stand-in for the ad SDK's com.smaato.sdk.core.analytics.WebViewViewabilityTracker: a tracker of an ad WebView.
package com.smaato.sdk.core.analytics;

import android.webkit.WebView;

public interface WebViewViewabilityTracker extends ViewabilityTracker {
    void registerAdView(WebView webView);

    void updateAdView(WebView webView);
}
