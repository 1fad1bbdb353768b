package app.tracking.progress;

/**
 * Playback tracker that exposes the same event set as its listeners.
 */
public interface PlaybackTracker extends PlaybackListener {

    /** Derives the playback milestones from the player's position, both in ms. */
    void onProgress(long totalDuration, long position);

    void addListener(PlaybackListener listener);
}
