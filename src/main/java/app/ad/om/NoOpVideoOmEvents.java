/*
 * Implements every OmVideoEvents callback as an empty method. Callers can notify it exactly as
 * they would a real session's events, without null checks, and nothing is reported. It keeps no
 * state, so one instance behaves the same however many calls it gets.
 */
package app.ad.om;

/**
 * Video events of a session that reports none: an HTML ad, or a native one whose events could not
 * be created.
 */
public final class NoOpVideoOmEvents implements OmVideoEvents {
    @Override
    public void notifyLoaded() {
    }

    @Override
    public void notifyStart() {
    }

    @Override
    public void notifyFirstQuartile() {
    }

    @Override
    public void notifyMidpoint() {
    }

    @Override
    public void notifyThirdQuartile() {
    }

    @Override
    public void notifyComplete() {
    }

    /**
     * The progress value is discarded like every other call's effect.
     */
    @Override
    public void notifyPlayerChanged(long percentComplete) {
    }

    @Override
    public void notifyUserInteraction() {
    }

    @Override
    public void notifyAdExpanded() {
    }

    @Override
    public void notifyAdCollapsed() {
    }

    @Override
    public void notifyAdMuted() {
    }

    @Override
    public void notifyAdVolumeChange() {
    }

    @Override
    public void notifyPause() {
    }

    @Override
    public void notifyResume() {
    }

    @Override
    public void notifySkipped() {
    }
}
