package app.tracking.progress;

/**
 * Makes the tracker of a web-traffic page.
 */
public interface TrackerFactory {
    Tracker createTracker(String urlToTrack);
}
