package app.tracking.progress;

import app.analytics.events.EventController;
import app.clock.PausableTimer;

import g.k2.v.f0;

public final class DefaultTrackerFactory implements TrackerFactory {
    public final EventController eventController;

    public DefaultTrackerFactory(@j.b.a.d_2 EventController eventController) {
        f0.q(eventController, "eventController");
        this.eventController = eventController;
    }

    /**
     * Each tracker gets four new timers, so trackers never share elapsed time.
     */
    public Tracker createTracker(String urlToTrack) {
        f0.q(urlToTrack, "urlToTrack");
        return new LoadTimeTracker(urlToTrack, new PausableTimer(null, 1), new PausableTimer(null, 1), new PausableTimer(null, 1), new PausableTimer(null, 1), this.eventController);
    }
}
