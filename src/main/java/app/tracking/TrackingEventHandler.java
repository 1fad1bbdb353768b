/*
 * Fires VAST tracking URLs for video ad events. The constructor takes the ad's URL groups:
 * progress URLs keyed by second, impression URLs, error URLs, event URLs keyed by event name, and
 * viewability URLs. Each notify method looks up its group and hands it to sendUrls. sendUrls
 * requires the main thread, drops invalid URLs, and launches one VastTrackingRequest coroutine per
 * remaining URL. A key with no entry sends nothing, and pause and resume never send. The coroutine
 * scope joins a supervisor job with the main dispatcher, so one failed request does not cancel the
 * others.
 */
package app.tracking;

import app.parameters.vast.VastAd;
import app.tracking.progress.AdVideoEvents;

import android.webkit.URLUtil;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.network.NetworkController;
import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class TrackingEventHandler implements AdVideoEvents, CoroutineScope {

    @NotNull
    public final ThreadAssert threadAssert;
    /**
     * A SupervisorJob with no parent: a failing child request leaves the job and its other
     * children running.
     */
    public final CompletableJob coroutineJob;
    public final List<String> errorUrls;
    public final List<String> impressionUrls;
    @NotNull
    public final NetworkController networkController;
    /**
     * Keys are whole seconds. notifyProgress must pass a value that exactly matches a key: with
     * {5: [a]}, a time of 5 sends a, while 4 or 6 send nothing.
     */
    public final Map<Long, List<String>> progressUrls;
    /**
     * Looked up by exact, case-sensitive VAST event names such as "start", "midpoint" or
     * "closeLinear".
     */
    public final Map<String, List<String>> trackingEvents;
    /**
     * Looked up with the keys "Viewable" and "NotViewable".
     */
    public final Map<String, List<String>> viewabilityUrls;

    public TrackingEventHandler(@NotNull VastAd vastAd, @NotNull NetworkController networkController, @NotNull ThreadAssert threadAssert) {
        Intrinsics.checkParameterIsNotNull(vastAd, "hyprVastAd");
        Intrinsics.checkParameterIsNotNull(networkController, "networkController");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.networkController = networkController;
        this.threadAssert = threadAssert;
        this.coroutineJob = SupervisorKt.SupervisorJob(null);
        this.progressUrls = vastAd.getProgressTrackingsInSeconds();
        this.impressionUrls = vastAd.getImpressionUrls();
        this.trackingEvents = vastAd.getEventTrackings();
        this.errorUrls = vastAd.getErrorUrls();
        this.viewabilityUrls = vastAd.getViewableTrackings();
    }

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        // A new context is built on each access. Every launched request therefore runs on the main
        // dispatcher, under the shared supervisor job.
        return this.coroutineJob.plus(Dispatchers.getMain());
    }

    public final void sendUrls(@NotNull List<String> urls) {
        this.threadAssert.runningOnMainThread();
        for (String url : urls) {
            // A null entry throws here, and the URLs after it in the list are not sent.
            Intrinsics.checkParameterIsNotNull(url, "url");
            // URLUtil.isValidUrl drops strings without a recognized scheme, such as a bare host
            // name, and no log line is written for them.
            if (URLUtil.isValidUrl(url)) {
                HyprMXLog.d("Sending tracking to " + url);
                // launch returns at once, so this loop never waits on the network. Requests may
                // complete in any order.
                BuildersKt.launch(this, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VastTrackingRequest(this, url));
            }
        }
    }

    @Override
    public void notifyClose() {
        // Closing fires both the "close" and the "closeLinear" groups, in that order.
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
        // The error list is sent directly, with no key lookup.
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
        // The impression list is sent directly, with no key lookup.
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
        List<String> list = this.viewabilityUrls.get("NotViewable");
        if (list != null) {
            sendUrls(list);
        }
    }

    /**
     * Pause sends nothing.
     */
    @Override
    public void notifyPause() {
    }

    @Override
    public void notifyProgress(long time) {
        // The long time is boxed to a Long before the lookup, which matches the map's key type.
        List<String> list = this.progressUrls.get(time);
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
