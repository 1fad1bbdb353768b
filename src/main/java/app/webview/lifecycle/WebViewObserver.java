/*
 * Observes Android lifecycle events and lets callers attach, detach and check a WebView.
 */
package app.webview.lifecycle;

import android.webkit.WebView;

import androidx.lifecycle.LifecycleObserver;

public interface WebViewObserver extends LifecycleObserver {
    void attachWebView(@org.jetbrains.annotations.NotNull WebView webView);
    void detachWebView();
    boolean isAttached();
}
