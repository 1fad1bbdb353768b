// Stand-in for the ad SDK's ad WebView (the SDK is not on Maven Central): reports clicks and errors to its listener t; p(url) says whether the view handles a URL itself (none here; an ad controller's view overrides it).
package com.verizon.ads.webview;

import android.content.Context;
import android.webkit.WebView;

import com.verizon.ads.ErrorInfo;

public class VASAdsWebView extends WebView {

    public interface WebViewListener {
        /** The ad in the view was clicked. */
        void a(VASAdsWebView view);

        /** The view failed. */
        void b(ErrorInfo errorInfo);
    }

    public final WebViewListener t;

    public VASAdsWebView(Context context, WebViewListener listener) {
        super(context);
        this.t = listener;
    }

    public boolean p(String url) {
        return false;
    }
}
