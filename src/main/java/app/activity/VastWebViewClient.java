/*
 * Logs load errors of the VAST web view, hides it and tells its controller the load failed.
 */
package app.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hyprmx.android.sdk.activity.HyprMXVastViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;

public final class VastWebViewClient extends WebViewClient {

    public final HyprMXVastViewController controller;


    public VastWebViewClient(HyprMXVastViewController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onReceivedError(
            @NotNull WebView view,
            int errorCode,
            @NotNull String description,
            @NotNull String failingUrl) {

        // The base handling runs first, before the view is hidden.
        super.onReceivedError(view, errorCode, description, failingUrl);

        HyprMXLog.d("ERROR: " + errorCode + " " + description);
        HyprMXLog.d("ERROR: " + failingUrl);
        // Hiding with GONE also frees the space the web view took in the layout.
        controller.getWebView().setVisibility(View.GONE);
        controller.onWebViewLoadError();
    }
}
