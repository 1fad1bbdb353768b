/*
 * Exposes MRAID calls to JavaScript in a WebView through @JavascriptInterface methods. Each method
 * forwards its arguments unchanged to one MraidEventListener. Until a listener is set, every call
 * is silently dropped. String arguments are checked for null first, so a null passed from
 * JavaScript throws before the listener is reached. WebView delivers these calls on its own
 * background thread, so listener implementations decide how to reach the main thread.
 */
package app.media;

import android.webkit.JavascriptInterface;

import app.webview.JavascriptBridge;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MraidBridge implements JavascriptBridge {
    /**
     * Null until setMraidEventListener runs. Only one listener is held, and each set replaces the
     * previous one.
     */
    public MraidEventListener mraidEventListener;

    public final void setMraidEventListener(@NotNull MraidEventListener onMraidEventListener) {
        Intrinsics.checkParameterIsNotNull(onMraidEventListener, "onMraidEventListener");
        this.mraidEventListener = onMraidEventListener;
    }

    @JavascriptInterface
    public void close() {
        // Reading the field once into a local means the null check and the call see the same
        // listener, even if the field is reassigned in between.
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @JavascriptInterface
    public void createCalendarEvent(@NotNull String params) {
        Intrinsics.checkParameterIsNotNull(params, "params");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onCreateCalendarEvent(params);
        }
    }

    @JavascriptInterface
    public void open(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onOpen(url);
        }
    }

    @JavascriptInterface
    public void playVideo(@NotNull String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onPlayVideo(url);
        }
    }

    @JavascriptInterface
    public void setOrientationProperties(boolean allowOrientationChange, @NotNull String forceOrientation) {
        Intrinsics.checkParameterIsNotNull(forceOrientation, "forceOrientation");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onSetOrientationProperties(allowOrientationChange, forceOrientation);
        }
    }

    @JavascriptInterface
    public void storePicture(@NotNull String uri) {
        Intrinsics.checkParameterIsNotNull(uri, "uri");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onStorePicture(uri);
        }
    }

    @JavascriptInterface
    public void useCustomClose(boolean useCustomClose) {
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onUseCustomClose(useCustomClose);
        }
    }
}
