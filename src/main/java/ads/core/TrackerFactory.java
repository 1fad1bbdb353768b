/*
 * Wraps FocusTracker construction in an overridable factory method that takes a config.
 */
package ads.core;

public class TrackerFactory {

    public FocusTracker createTracker(TrackerConfig config) {
        return new FocusTracker(config);
    }

}
