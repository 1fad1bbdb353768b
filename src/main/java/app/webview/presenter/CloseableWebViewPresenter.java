/*
 * Drives a web view overlay that can be shown for an http or https URL and hidden again, reporting
 * each change to a parent presenter. Its methods cast the view to CloseableWebView and use its
 * container and webView directly, so the view passed in must be of that class.
 */
package app.webview.presenter;

import android.view.View;

import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.hyprmx.android.sdk.webview.CloseableWebViewContract;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CloseableWebViewPresenter implements CloseableWebViewContract.Presenter {

    public final CloseableWebViewContract.View view;

    public final CloseableWebViewContract.ParentPresenter parentPresenter;

    public CloseableWebViewPresenter(@NotNull CloseableWebViewContract.View view, @NotNull CloseableWebViewContract.ParentPresenter parentPresenter) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parentPresenter, "parentPresenter");
        this.view = view;
        this.parentPresenter = parentPresenter;
        // Registers this presenter with the view during construction, so the view holds it before
        // any other call.
        view.setPresenter(this);
    }

    @Override // com.hyprmx.android.sdk.webview.CloseableWebViewContract.Presenter
    public boolean handleBackPress() {
        // Returns false, leaving the back press unhandled, while the overlay is not visible;
        // otherwise it steps back through page history and hides only once no history is left.
        if (((CloseableWebView) this.view).container.getVisibility() != View.VISIBLE) return false;

        if (((CloseableWebView) this.view).webView.canGoBack()) {
            ((CloseableWebView) this.view).webView.goBack();
            return true;
        }

        hide();
        return true;
    }

    @Override // com.hyprmx.android.sdk.webview.CloseableWebViewContract.Presenter
    public void hide() {
        CloseableWebView closeableWebView = (CloseableWebView) this.view;
        // The flag is set before loading about:blank, so it is already on when the blank page
        // loads.
        closeableWebView.suppressPageFinishedEvents = true;
        closeableWebView.webView.loadUrl("about:blank");
        closeableWebView.container.setVisibility(View.GONE);

        this.parentPresenter.onWebViewHidden();
    }

    @Override // com.hyprmx.android.sdk.webview.CloseableWebViewContract.Presenter
    public void show(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
            HyprMXLog.w("URL(" + url + ") does not start with http or https");
            return;
        }
        ((CloseableWebView) this.view).load(url, true);
        ((CloseableWebView) this.view).container.setVisibility(View.VISIBLE);
        this.parentPresenter.onWebViewShown();
    }
}
