/*
 * Holds the RequestSpec of its request for callers to read back through getSpec. Only onAdLoad and
 * onAdResized act, each forwarding to its optional callback; the other event methods are empty and
 * onAdAction answers null. Callbacks can be set or replaced at any time and apply from the next
 * event on.
 */
package ads.core;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.ads.ActionCode;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdEvent;
import com.amazon.device.ads.AdProperties;

/**
 * Receives the events of one ad request. A load also reaches the id callback and a resize the
 * rect callback, when set; execute runs work on the main thread.
 */
public class AdEventListener {
    private final RequestSpec spec;
    private IdCallback idCallback;
    private RectCallback rectCallback;

    public AdEventListener(RequestSpec spec, AdOptions options) {
        this.spec = spec;
    }

    public RequestSpec getSpec() {
        return spec;
    }

    public void setIdCallback(IdCallback idCallback) {
        this.idCallback = idCallback;
    }

    public void setRectCallback(RectCallback rectCallback) {
        this.rectCallback = rectCallback;
    }

    public void execute(Runnable work) {
        // Each call makes a new Handler on the main Looper and posts the work. The work therefore
        // runs later on the main thread, never inline, even when execute is already called there.
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void onAdLoad(AdContext adContext) {
        if (idCallback != null) idCallback.onId(adContext);
    }

    public void onAdShown(AdContext adContext) {}

    public void onAdEvent(AdEvent adEvent) {}

    public void onAdClosed(AdContext adContext) {}

    public void onAdDismissed(AdContext adContext) {}

    public void onAdFailed(AdContext adContext, AdError adError) {}

    public void onAdReady(AdContext adContext, AdProperties adProperties) {}

    public ActionCode onAdAction(AdContext adContext, AdRequest adRequest) {
        return null;
    }

    public void onAdResized(AdContext adContext, Rect rect) {
        if (rectCallback != null) rectCallback.onRect(adContext, rect);
    }

    public void onAdUrl(AdContext adContext, String url) {}
}
