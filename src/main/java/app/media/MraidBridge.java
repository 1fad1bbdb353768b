package app.media;

import android.webkit.JavascriptInterface;

import app.webview.JavascriptBridge;

import g.k2.v.f0;

import j.b.a.d_2;

/**
 * Methods exposed to web content through JavascriptInterface. Each one forwards its arguments
 * unchanged to the current listener and does nothing while no listener is set.
 */
public final class MraidBridge implements JavascriptBridge {
    public MraidEventListener mraidEventListener;

    /**
     * Replaces any earlier listener. Calls that arrive before this are dropped, not queued.
     */
    public final void setMraidEventListener(@d_2 MraidEventListener onMraidEventListener) {
        f0.q(onMraidEventListener, "onMraidEventListener");
        this.mraidEventListener = onMraidEventListener;
    }

    /**
     * JavascriptInterface methods run on a WebView background thread, not the main thread.
     */
    @JavascriptInterface
    public void close() {
        // Read the field once, so the null check and the call use the same listener even if it is
        // replaced in between.
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onClose();
        }
    }

    @JavascriptInterface
    public void createCalendarEvent(@d_2 String params) {
        f0.q(params, "params");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onCreateCalendarEvent(params);
        }
    }

    @JavascriptInterface
    public void open(@d_2 String url) {
        f0.q(url, "url");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onOpen(url);
        }
    }

    @JavascriptInterface
    public void playVideo(@d_2 String url) {
        f0.q(url, "url");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onPlayVideo(url);
        }
    }

    @JavascriptInterface
    public void setOrientationProperties(boolean allowOrientationChange, @d_2 String forceOrientation) {
        f0.q(forceOrientation, "forceOrientation");
        MraidEventListener listener = this.mraidEventListener;
        if (listener != null) {
            listener.onSetOrientationProperties(allowOrientationChange, forceOrientation);
        }
    }

    @JavascriptInterface
    public void storePicture(@d_2 String uri) {
        f0.q(uri, "uri");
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
