/*
 * Forwards WebView viewability calls to a fixed list of WebView trackers. It adds registerAdView
 * and updateAdView to the inherited lifecycle calls, and each goes through notifyEach so trackers
 * receive it on the UI thread.
 */
package app.viewability;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.analytics.WebViewViewabilityTracker;

import java.util.List;

public final class WebViewViewabilityTrackerGroup extends ViewabilityTrackerGroup<WebViewViewabilityTracker> implements WebViewViewabilityTracker {

    public WebViewViewabilityTrackerGroup(@NonNull List<WebViewViewabilityTracker> trackers) {
        super(trackers);
    }

    @Override
    public final void registerAdView(@NonNull WebView webView) {
        notifyEach((WebViewViewabilityTracker webViewViewabilityTracker) -> webViewViewabilityTracker.registerAdView(webView));
    }

    @Override
    public final void updateAdView(@NonNull WebView webView) {
        notifyEach((WebViewViewabilityTracker webViewViewabilityTracker) -> webViewViewabilityTracker.updateAdView(webView));
    }
}
