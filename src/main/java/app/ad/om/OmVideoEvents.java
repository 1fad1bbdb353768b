/*
 * Declares the full set of player events a session forwards. NoOpVideoOmEvents answers each with
 * an empty call.
 */
package app.ad.om;

/**
 * The player events an OM session is told about (the VAST trackers' events are
 * app.tracking.progress.AdVideoEvents).
 */
public interface OmVideoEvents {
    void notifyLoaded();

    void notifyStart();

    void notifyFirstQuartile();

    void notifyMidpoint();

    void notifyThirdQuartile();

    void notifyComplete();

    /**
     * The only event that carries a value, percentComplete, passed as a long.
     */
    void notifyPlayerChanged(long percentComplete);

    void notifyUserInteraction();

    void notifyAdExpanded();

    void notifyAdCollapsed();

    void notifyAdMuted();

    void notifyAdVolumeChange();

    void notifyPause();

    void notifyResume();

    void notifySkipped();
}
