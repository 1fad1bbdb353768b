/*
 * Routes WebView callbacks for ad web views. Load errors and link clicks go to the VASAdsWebView's
 * listener, and a crashed render process causes the view to be detached and destroyed. Every
 * loaded resource, finished page and intercepted request is reported to CreativeInfoManager under
 * the "com.verizon.ads" key. For views that are not VASAdsWebView, error and URL-loading callbacks
 * fall back to default handling.
 */
package ads.webview;

import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.webview.VASAdsWebView;

import app.ads.support.browser.CustomTabUtils;

/**
 * Handles WebViewClient callbacks for VASAdsWebView instances.
 */
public class AdWebViewClient extends WebViewClient {
    private static final String logTag = AdWebViewClient.class.getSimpleName();
    /**
     * This is passed as the ErrorInfo code in place of the WebView error code, which survives only
     * inside the description text.
     */
    private static final int unknownErrorCode = -1;

    @Override
    public void onReceivedError(final WebView webView,
                                final int errorCode,
                                final String description,
                                final String failingUrl) {
        // Errors on any other WebView type are dropped without notice.
        if (webView instanceof VASAdsWebView) {
            final String finalDescription = String.format(
                    "WebView error code: %d, description: %s, failing url: %s",
                    errorCode,
                    description,
                    failingUrl
            );
            final ErrorInfo errorInfo = new ErrorInfo(logTag, finalDescription, unknownErrorCode);
            ((VASAdsWebView) webView).webViewListener.onError(errorInfo);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public boolean onRenderProcessGone(@Nullable final WebView view, @Nullable final RenderProcessGoneDetail detail) {
        // Returning true tells the platform the crash was handled, so the app process is not
        // killed.
        super.onRenderProcessGone(view, detail);
        if (view != null) {
            ViewParent viewParent = view.getParent();
            // The dead view is removed from its parent before destroy so it is no longer shown; a
            // view with no ViewGroup parent is neither removed nor destroyed.
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(view);
                view.destroy();
            }
        }
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        if (view instanceof VASAdsWebView) {
            VASAdsWebView webView = (VASAdsWebView) view;
            // When handleUrl returns true, the ad view has consumed the URL itself, so no external
            // page opens and no click is reported.
            if (webView.handleUrl(url)) {
                return true;
            }
            // A click is reported only when openUrl returns true; either way the WebView itself
            // does not load the URL, because true is returned.
            if (CustomTabUtils.openUrl(view.getContext(), url)) {
                webView.webViewListener.onClicked(webView);
            }
            return true;
        }
        // Non-ad views load the URL in the WebView as usual.
        return false;
    }

    // Report loaded resources and pages to CreativeInfoManager
    @Override
    public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
        CreativeInfoManager.onResourceLoaded("com.verizon.ads", view, url);
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        CreativeInfoManager.onWebViewPageFinished("com.verizon.ads", view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
        // The superclass default response (null unless overridden, letting the WebView fetch the
        // resource itself) is handed to CreativeInfoManager, and whatever it returns is what the
        // WebView uses.
        return CreativeInfoManager.onWebViewResponseWithHeaders("com.verizon.ads", view, request, super.shouldInterceptRequest(view, request));
    }

    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        // This is the older string-URL overload, which passes only the URL, not the full request,
        // to CreativeInfoManager.
        return CreativeInfoManager.onWebViewResponse("com.verizon.ads", url, super.shouldInterceptRequest(view, url));
    }

}
