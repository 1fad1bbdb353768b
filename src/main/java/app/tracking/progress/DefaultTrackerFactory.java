/*
 * Builds one LoadTimeTracker per URL, sharing the event controller given at construction.
 */
package app.tracking.progress;

import app.analytics.events.EventController;
import app.clock.PausableTimer;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class DefaultTrackerFactory implements TrackerFactory {
    public final EventController eventController;

    public DefaultTrackerFactory(@NotNull EventController eventController) {
        Intrinsics.checkParameterIsNotNull(eventController, "eventController");
        this.eventController = eventController;
    }

    public Tracker createTracker(String urlToTrack) {
        Intrinsics.checkParameterIsNotNull(urlToTrack, "urlToTrack");
        // Each tracker gets four new timers of its own, in the order foreground load, background
        // load, foreground on-page, background on-page, so no two trackers share elapsed time.
        return new LoadTimeTracker(urlToTrack, new PausableTimer(null, 1), new PausableTimer(null, 1), new PausableTimer(null, 1), new PausableTimer(null, 1), this.eventController);
    }
}
