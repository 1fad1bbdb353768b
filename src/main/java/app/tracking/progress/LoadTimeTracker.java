/*
 * startTracking opens the load phase on the foreground recorder, and finish closes it, stores the
 * close reason and opens the on-page phase. onVisibilityChanged moves the running time between the
 * foreground and background recorder of each active phase. getEventProperties writes both phases'
 * timings, in seconds, into the shared map, and sendEvent logs it and sends a JSON copy with the
 * URL. finish without a prior startTracking changes nothing.
 */
package app.tracking.progress;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import app.analytics.events.EventController;
import app.clock.TimeRecorder;

/**
 * Measures page-load and on-page time, split by foreground and background.
 */
public final class LoadTimeTracker implements Tracker {
    public final String urlToTrack;
    public final TimeRecorder loadingRecorder;
    public final TimeRecorder loadingInBackgroundRecorder;
    public final TimeRecorder onPageRecorder;
    public final TimeRecorder onPageBackgroundRecorder;
    public final EventController eventController;

    /**
     * The class writes only three keys here: reason (starting as loaded until finish replaces it),
     * page_load_time and time_on_page.
     */
    public Map<String, Object> eventProperties = MapsKt
            .mutableMapOf(
                TuplesKt.to("reason", "loaded")
            );

    /**
     * loadingTracked is true from startTracking until finish; onPageTracked is set by finish and
     * never cleared in this class.
     */
    public boolean loadingTracked;
    public boolean onPageTracked;

    public LoadTimeTracker(@NotNull String urlToTrack,
                           @NotNull TimeRecorder loadingRecorder,
                           @NotNull TimeRecorder loadingInBackgroundRecorder,
                           @NotNull TimeRecorder onPageRecorder,
                           @NotNull TimeRecorder onPageBackgroundRecorder,
                           @NotNull EventController eventController) {
        Intrinsics.checkParameterIsNotNull(urlToTrack, "urlToTrack");
        Intrinsics.checkParameterIsNotNull(loadingRecorder, "loadingRecorder");
        Intrinsics.checkParameterIsNotNull(loadingInBackgroundRecorder, "loadingInBackgroundRecorder");
        Intrinsics.checkParameterIsNotNull(onPageRecorder, "onPageRecorder");
        Intrinsics.checkParameterIsNotNull(onPageBackgroundRecorder, "onPageBackgroundRecorder");
        Intrinsics.checkParameterIsNotNull(eventController, "eventController");
        this.urlToTrack = urlToTrack;
        this.loadingRecorder = loadingRecorder;
        this.loadingInBackgroundRecorder = loadingInBackgroundRecorder;
        this.onPageRecorder = onPageRecorder;
        this.onPageBackgroundRecorder = onPageBackgroundRecorder;
        this.eventController = eventController;
    }

    /**
     * Starts the page-load time in the foreground.
     */
    public void startTracking() {
        // Only the foreground recorder starts; if the page is already hidden, background time
        // counts only after onVisibilityChanged(true).
        loadingTracked = true;
        loadingRecorder.resume();
    }

    public void finish(@NotNull TrackerCloseReason reason) {
        Intrinsics.checkParameterIsNotNull(reason, "reason");
        // The flag makes finish act once per startTracking; repeat calls keep the first reason and
        // leave the recorders alone.
        if (loadingTracked) {
            loadingTracked = false;
            Map<String, Object> eventProperties = getEventProperties();
            eventProperties.put("reason", reason.value);
            // Both load recorders are paused because either one may be running, depending on the
            // last visibility change.
            loadingInBackgroundRecorder.pause();
            loadingRecorder.pause();
            // The time on the page starts where the load ends.
            onPageTracked = true;
            onPageRecorder.resume();
        }
    }

    /**
     * Only phases whose flag is set are switched; after finish, going to background pauses
     * onPageRecorder and resumes onPageBackgroundRecorder.
     */
    public void onVisibilityChanged(boolean isBackground) {
        if (loadingTracked) {
            switchRecorders(isBackground,
                    loadingRecorder,
                    loadingInBackgroundRecorder);
        }
        if (onPageTracked) {
            switchRecorders(isBackground,
                    onPageRecorder,
                    onPageBackgroundRecorder);
        }
    }

    public void sendEvent() {
        // getEventProperties runs once for the log and again for the event, so sent timings can
        // differ slightly from those logged while a recorder runs.
        HyprMXLog.d(new JSONObject(getEventProperties()).toString());
        this.eventController.sendWebTrafficTimeSpentWithData(this.urlToTrack, new JSONObject(getEventProperties()));
    }

    /**
     * Elapsed times are divided by 1000.0, e.g. 1500 becomes 1.5; the same mutable map is
     * returned, not a copy.
     */
    public final Map<String, Object> getEventProperties() {
        eventProperties.put("page_load_time",
            MapsKt.mapOf(
                TuplesKt.to("foreground", this.loadingRecorder.elapsedTime() / 1000.0),
                TuplesKt.to("background", this.loadingInBackgroundRecorder.elapsedTime() / 1000.0)
       ));
        eventProperties.put("time_on_page",
                MapsKt.mapOf(
                        TuplesKt.to("foreground", this.onPageRecorder.elapsedTime() / 1000.0),
                        TuplesKt.to("background", this.onPageBackgroundRecorder.elapsedTime() / 1000.0)
        ));
        return eventProperties;
    }

    public final void switchRecorders(boolean isBackground,
                                      TimeRecorder foregroundRecorder,
                                      TimeRecorder backgroundRecorder) {
        if (isBackground) {
            foregroundRecorder.pause();
            backgroundRecorder.resume();
        } else {
            foregroundRecorder.resume();
            backgroundRecorder.pause();
        }
    }

}
