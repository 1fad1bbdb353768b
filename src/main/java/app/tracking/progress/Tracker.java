/*
 * Timing runs from startTracking until finish gives a close reason, and sendEvent reports it.
 */
package app.tracking.progress;

/**
 * Measures the time spent on one tracked page and reports it.
 */
public interface Tracker {
    /** Starts timing the page load. */
    void startTracking();

    void finish(TrackerCloseReason reason);

    void onVisibilityChanged(boolean isBackground);

    void sendEvent();
}
