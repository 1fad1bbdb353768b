package app.tracking.progress;

/**
 * Has no methods, so callers need DefaultTrackerFactory to call createTracker.
 */
public interface TrackerFactory {
}
