/*
 * Pushes capability, size, state and viewability updates into a WebView page as calls on its
 * hyprmx object. Each public method builds a call string. evaluateScript then wraps it in a guard
 * and runs it without reading any result.
 */
package app.webview;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class WebViewScriptExecutor  implements ScriptExecutor {
    public final WebView webView;

    /**
     * Runs the given call on the page's hyprmx object, if that object is defined.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void evaluateScript(String script) {
        // A page without hyprmx skips the call instead of raising a script error. For example,
        // setMaxSize(320, 50) runs as hyprmx.setMaxSize(320, 50) inside the if.
        String wrappedScript = "\n            if (typeof hyprmx !== 'undefined') {\n                hyprmx." + script + ";\n            }\n        ";
        // evaluateJavascript needs API 19, which matches the TargetApi annotation. The null
        // callback discards the script's result.
        this.webView.evaluateJavascript(wrappedScript, null);
    }

    public void setSupports(boolean smsSupported, boolean telSupported, boolean calendarSupported, boolean storePictureSupported, boolean inlineVideoSupported) {
        // Boolean values concatenate as the literals true and false, which are valid script
        // values.
        this.evaluateScript("setSupports(" + smsSupported + ", " + telSupported + ", " + calendarSupported + ", " + storePictureSupported + ", " + inlineVideoSupported + ")");
    }

    public void updateSize(int screenWidth, int screenHeight, int adWidth, int adHeight) {
        // The ad is always placed at 0,0. The sizes and positions are set before the size change
        // event fires. For example, updateSize(1080, 1920, 320, 50) ends with
        // fireSizeChangeEvent(320, 50).
        this.evaluateScript("setDefaultPosition(0, 0, " + adWidth + ", " + adHeight + ")");
        this.evaluateScript("setCurrentPosition(0, 0, " + adWidth + ", " + adHeight + ")");
        this.evaluateScript("setMaxSize(" + adWidth + ", " + adHeight + ")");
        this.evaluateScript("setScreenSize(" + screenWidth + ", " + screenHeight + ")");
        this.evaluateScript("fireSizeChangeEvent(" + adWidth + ", " + adHeight + ")");
    }

    public void fireStateChange(@NotNull ViewState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        // The state value is placed inside single quotes, so the page receives it as a string.
        this.evaluateScript("fireStateChangeEvent('" + state.value + "')");
    }

    public void fireViewableChange(boolean isViewable) {
        this.evaluateScript("fireViewableChangeEvent(" + isViewable + ")");
    }

    public WebViewScriptExecutor(@NotNull WebView webView) {
        Intrinsics.checkParameterIsNotNull(webView, "webView");
        this.webView = webView;
    }

}
