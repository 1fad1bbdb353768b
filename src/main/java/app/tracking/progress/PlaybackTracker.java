package app.tracking.progress;

/**
 * Playback tracker that exposes the same event set as its listeners.
 */
public interface PlaybackTracker extends AdVideoEvents {

}
