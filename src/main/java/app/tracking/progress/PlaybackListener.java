/*
 * Receives milestone callbacks from start through the quartiles to completion, a per-second tick
 * with the elapsed second, and player events such as clicks, volume, mute, pause and resume.
 */
package app.tracking.progress;

/**
 * Playback milestones and player events, as VideoProgressTracker hands them to its listeners.
 */
public interface PlaybackListener {
    void onPlaybackStart();

    void onFirstQuartile();

    void onMidpoint();

    void onThirdQuartile();

    void onSecondElapsed(long second);

    void onAdCompleted();

    void onPlaybackEnded();

    void onClosed();

    void onFinish();

    void onAdShown();

    void onAdClicked();

    void onAppLeft();

    void onVolumeChanged(float volume);

    void onMute();

    void onPause();

    void onResume();
}
