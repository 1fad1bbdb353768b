/*
 * Page listener for the full-screen web view: it updates the controller's loading state on commit,
 * error and finish, and passes URL overrides and page starts to the shared defaults of
 * ScriptRunner.PageListener.
 */
package app.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.hyprmx.android.sdk.activity.HyprMXBaseFullScreenWebViewController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class WebPageClient implements ScriptRunner.PageListener {

    public final HyprMXBaseFullScreenWebViewController controller;

    public WebPageClient(HyprMXBaseFullScreenWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPageCommitVisible(@NotNull WebView view) {
        // Loading ends once the page is visible, before finish.
        this.controller.setPageLoading(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(
            @NotNull WebView view, @NotNull String url) {
        // The shared default decides, with this listener passed as its receiver.
        return ScriptRunner.PageListener.Defaults.shouldOverrideUrlLoading(this, view, url);
    }

    @Override
    public void onPageStarted(
            @NotNull WebView view, @NotNull String url, @Nullable Bitmap favicon) {
        HyprMXLog.d("onPageStarted for url: " + url);
        Context context = view.getContext();
        // The default receives the view's context, not the view.
        ScriptRunner.PageListener.Defaults.onPageStarted(context, url);
    }

    @Override
    public void onReceivedError(
            @NotNull WebView view,
            int errorCode,
            @NotNull String description,
            @NotNull String failingUrl) {
        HyprMXLog.e(
                "onReceivedError called with description - " + description + " for url - " + failingUrl);
        // This only marks the page as failed; it does not stop the load.
        this.controller.setPageLoadFailed(true);
    }

    @Override
    public void onPageFinished(@NotNull String url) {
        // Checks that the finish callback runs on the main thread before any state is touched.
        this.controller.getThreadAssert().runningOnMainThread();
        HyprMXLog.d("onPageFinished for url - " + url);
        // The controller decides whether this finish should be handled.
        if (this.controller.shouldHandlePageFinished()) {
            this.controller.handlePageFinished();
        }
        // The listener is read into a local so one snapshot is null-checked and then called, with
        // false as the second argument.
        HyprMXBaseFullScreenWebViewController.PageLoadListener listener = this.controller.pageLoadListener;
        if (listener != null) {
            listener.onPageLoaded(url, false);
        }
    }
}
