/*
 * Groups notifications for an ad video's lifecycle, from impression and start through the
 * quartiles and completion, plus player actions, errors and viewability; only notifyProgress takes
 * an argument.
 */
package app.tracking.progress;

/**
 * The VAST video events an ad's trackers are told about.
 */
public interface AdVideoEvents {
    void notifyImpression();

    void notifyCreativeView();

    void notifyStart();

    void notifyFirstQuartile();

    void notifyMidpoint();

    void notifyThirdQuartile();

    void notifyComplete();

    /** @param time the playback time in seconds */
    void notifyProgress(long time);

    void notifyPause();

    void notifyResume();

    void notifySkip();

    void notifyClose();

    void notifyError();

    void notifyViewable();

    void notifyNotViewable();
}
