/*
 * Each method carries @JavascriptInterface, so page script can call it once this object is added
 * to a WebView. Every call reads the target field once into a local and invokes that reference. A
 * target replaced or cleared through setTarget during a call therefore cannot become null between
 * the check and the call. When no target is set, page calls are dropped with no error reaching the
 * page.
 */
package app.jsbridge;

import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards JavaScript interface calls to the current target, if one is set.
 */
public final class JsBridgeDelegate implements JsBridge{

    /**
     * The target may start as null. Calls are then ignored until setTarget provides one.
     */
    public JsBridgeDelegate(@org.jetbrains.annotations.Nullable JsBridge target) {
        this.target = target;
    }
    /**
     * Public and mutable, so it can also be assigned directly. Null means every forwarded call is
     * dropped.
     */
    @org.jetbrains.annotations.Nullable
    public JsBridge target;

    /**
     * Passing null detaches the current receiver, so later page calls do nothing.
     */
    public final void setTarget(@org.jetbrains.annotations.Nullable JsBridge target) {
        this.target = target;
    }
    @android.webkit.JavascriptInterface
    @Override
    public void abort(@org.jetbrains.annotations.NotNull String jsonString) {
        // The non-null check runs before the target is read, so a null argument fails even when no
        // target is set.
        Intrinsics.checkNotNullParameter(jsonString, "context");
        // Reading the field once means the null check and the call use the same reference.
        JsBridge current = this.target;
        if (current != null) {
            current.abort(jsonString);
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void adDidComplete() {
        JsBridge current = this.target;
        if (current != null) {
            current.adDidComplete();
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void closeAd() {
        JsBridge current = this.target;
        if (current != null) {
            current.closeAd();
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void pageReady() {
        JsBridge current = this.target;
        if (current != null) {
            current.pageReady();
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void payoutComplete() {
        JsBridge current = this.target;
        if (current != null) {
            current.payoutComplete();
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void presentDialog(@org.jetbrains.annotations.NotNull String presentDialogJsonString) {
        Intrinsics.checkNotNullParameter(presentDialogJsonString, "presentDialogJsonString");
        JsBridge current = this.target;
        if (current != null) {
            current.presentDialog(presentDialogJsonString);
        }
    }
    /**
     * Takes a primitive, so unlike the string methods it has no null check.
     */
    @android.webkit.JavascriptInterface
    @Override
    public void setClosable(boolean closable) {
        JsBridge current = this.target;
        if (current != null) {
            current.setClosable(closable);
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void setRecoveryPostParameters(@org.jetbrains.annotations.NotNull String params) {
        Intrinsics.checkNotNullParameter(params, "params");
        JsBridge current = this.target;
        if (current != null) {
            current.setRecoveryPostParameters(params);
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void setTrampoline(@org.jetbrains.annotations.NotNull String trampolineUrl) {
        Intrinsics.checkNotNullParameter(trampolineUrl, "trampoline");
        JsBridge current = this.target;
        if (current != null) {
            current.setTrampoline(trampolineUrl);
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void startOMSession(@org.jetbrains.annotations.NotNull String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "sessionData");
        JsBridge current = this.target;
        if (current != null) {
            current.startOMSession(jsonString);
        }
    }
    @android.webkit.JavascriptInterface
    @Override
    public void startWebtraffic(@org.jetbrains.annotations.NotNull String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "webTrafficJsonString");
        JsBridge current = this.target;
        if (current != null) {
            current.startWebtraffic(jsonString);
        }
    }

    /**
     * Follows the same single-read, skip-if-null pattern as the other forwarding methods.
     */
    @android.webkit.JavascriptInterface
    @Override
    public void endOMSession() {
        JsBridge current = this.target;
        if (current != null) {
            current.endOMSession();
        }
    }
}
