package app.tracking;

import app.parameters.vast.VastAd;
import app.tracking.progress.AdVideoEvents;

import android.webkit.URLUtil;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.network.NetworkController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import g.k2.v.f0;

import h.b.b1;
import h.b.e3;
import h.b.g_2;

import j.b.a.d_2;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

/**
 * Sends the VAST tracking URLs for each video event. An event with no URLs in the ad sends
 * nothing. Requests are launched in this handler's own coroutine scope.
 */
public final class TrackingEventHandler implements AdVideoEvents, CoroutineScope {

    @d_2
    public final ThreadAssert threadAssert;
    public final CompletableJob coroutineJob;
    public final List<String> errorUrls;
    public final List<String> impressionUrls;
    @d_2
    public final NetworkController networkController;
    public final Map<Long, List<String>> progressUrls;
    public final Map<String, List<String>> trackingEvents;
    public final Map<String, List<String>> viewabilityUrls;

    public TrackingEventHandler(@d_2 VastAd vastAd, @d_2 NetworkController networkController, @d_2 ThreadAssert threadAssert) {
        f0.q(vastAd, "hyprVastAd");
        f0.q(networkController, "networkController");
        f0.q(threadAssert, "assert");
        this.networkController = networkController;
        this.threadAssert = threadAssert;
        this.coroutineJob = e3.c(null, 1, null);
        this.progressUrls = vastAd.getProgressTrackingsInSeconds();
        this.impressionUrls = vastAd.getImpressionUrls();
        this.trackingEvents = vastAd.getEventTrackings();
        this.errorUrls = vastAd.getErrorUrls();
        this.viewabilityUrls = vastAd.getViewableTrackings();
    }

    @Override
    @d_2
    public CoroutineContext getCoroutineContext() {
        return this.coroutineJob.plus(b1.c());
    }

    /**
     * Must be called on the main thread. URLs that fail URLUtil.isValidUrl are skipped without
     * logging. Each valid entry gets its own request, so a duplicate URL is hit twice.
     */
    public final void sendUrls(@d_2 List<String> urls) {
        this.threadAssert.runningOnMainThread();
        for (String url : urls) {
            f0.q(url, "$this$isValidUrl");
            if (URLUtil.isValidUrl(url)) {
                HyprMXLog.d("Sending tracking to " + url);
                g_2.f(this, null, null, new VastTrackingRequest(this, url, null), 3, null);
            }
        }
    }

    @Override
    public void notifyClose() {
        // Both lists are sent, close first and then closeLinear. Either one may be absent.
        List<String> list = this.trackingEvents.get("close");
        if (list != null) {
            sendUrls(list);
        }
        List<String> list2 = this.trackingEvents.get("closeLinear");
        if (list2 != null) {
            sendUrls(list2);
        }
    }

    @Override
    public void notifyCreativeView() {
        List<String> list = this.trackingEvents.get("creativeView");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyError() {
        sendUrls(this.errorUrls);
    }

    @Override
    public void notifyFirstQuartile() {
        List<String> list = this.trackingEvents.get("firstQuartile");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyImpression() {
        sendUrls(this.impressionUrls);
    }

    @Override
    public void notifyMidpoint() {
        List<String> list = this.trackingEvents.get("midpoint");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyNotViewable() {
        // Keys are case-sensitive: "NotViewable" and "Viewable" here, lower camel case in
        // trackingEvents.
        List<String> list = this.viewabilityUrls.get("NotViewable");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyPause() {
    }

    @Override
    public void notifyProgress(long time) {
        // A list fires only when time equals a key exactly. Example: with a list under 15, a time
        // of 15 sends it, while 14 or 16 send nothing.
        List<String> list = this.progressUrls.get(Long.valueOf(time));
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyResume() {
    }

    @Override
    public void notifySkip() {
        List<String> list = this.trackingEvents.get("skip");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyStart() {
        List<String> list = this.trackingEvents.get("start");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyThirdQuartile() {
        List<String> list = this.trackingEvents.get("thirdQuartile");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyViewable() {
        List<String> list = this.viewabilityUrls.get("Viewable");
        if (list != null) {
            sendUrls(list);
        }
    }

    @Override
    public void notifyComplete() {
        List<String> list = this.trackingEvents.get("complete");
        if (list != null) {
            sendUrls(list);
        }
    }
}
