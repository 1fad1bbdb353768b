// Stand-in for the ad SDK's ad WebView (the SDK is not on Maven Central): reports clicks and errors to its webViewListener; handleUrl(url) says whether the view handles a URL itself (none here; an ad controller's view overrides it).
package com.verizon.ads.webview;

import android.content.Context;
import android.webkit.WebView;

import com.verizon.ads.ErrorInfo;

public class VASAdsWebView extends WebView {

    public interface WebViewListener {
        /** The ad in the view was clicked. */
        void onClicked(VASAdsWebView view);

        /** The view failed. */
        void onError(ErrorInfo errorInfo);
    }

    public final WebViewListener webViewListener;

    public VASAdsWebView(Context context, WebViewListener listener) {
        super(context);
        this.webViewListener = listener;
    }

    public boolean handleUrl(String url) {
        return false;
    }
}
