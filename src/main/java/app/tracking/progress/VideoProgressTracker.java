/*
 * Turns player position updates and playback events into listener callbacks, reporting each
 * one-shot event at most once per tracker. onProgress derives start, quartiles, midpoint and whole
 * elapsed seconds from position over duration. The other events check a reported flag, then notify
 * every listener in the order added. Mute, pause and resume are forwarded on every call. The
 * tracker's own milestone callbacks and onVolumeChanged do nothing. No flag is ever reset.
 */
package app.tracking.progress;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.jetbrains.annotations.NotNull;

public final class VideoProgressTracker implements PlaybackTracker {
    public boolean completeReported;
    public boolean adShownReported;
    public boolean finishReported;
    public boolean closeReported;
    public boolean endReported;

    public boolean clickReported;

    public boolean playbackStarted;
    public boolean firstQuartileReached;
    public boolean midpointReached;
    public boolean thirdQuartileReached;

    /**
     * A listener added after an event was reported never receives that event.
     */
    public final List<PlaybackListener> listeners = new ArrayList<PlaybackListener>();
    /**
     * Grows by one entry per distinct whole second seen.
     */
    public final Set<Long> reportedSeconds = new HashSet<Long>();

    @Override
    public void onPlaybackStart() {

    }

    @Override
    public void onFirstQuartile() {

    }

    @Override
    public void onMidpoint() {

    }

    @Override
    public void onThirdQuartile() {

    }

    @Override
    public void onSecondElapsed(long second) {

    }

    @Override
    public void onAdCompleted() {
        if(!completeReported) {
            completeReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onAdCompleted();
            }
        }

    }

    @Override
    public void onPlaybackEnded() {
        if(!endReported) {
            endReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onPlaybackEnded();
            }
        }

    }

    @Override
    public void onClosed() {
        if(!closeReported) {
            closeReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onClosed();
            }
        }
    }

    @Override
    public void onFinish() {
        if(!finishReported) {
            finishReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onFinish();
            }
        }

    }

    @Override
    public void onAdShown() {
        if(!adShownReported) {
            adShownReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onAdShown();
            }
        }
    }

    @Override
    public void onAdClicked() {
        if(!clickReported) {
            clickReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onAdClicked();
            }
        }
    }

    /**
     * onAppLeft and onAdClicked share clickReported, so whichever arrives first is the only one of
     * the two forwarded.
     */
    @Override
    public void onAppLeft() {
        if(!clickReported) {
            clickReported = true;

            for(PlaybackListener listener : listeners) {
                listener.onAppLeft();
            }
        }
    }

    @Override
    public void onProgress(long totalDuration, long position) {
        // A zero or negative duration skips everything, including the start event, until a
        // positive duration arrives.
        if(totalDuration > 0) {
            // Integer division floors, e.g. 2999 ms gives second 2.
            long second = position / 1000;
            // e.g. 7600 of 30000 gives about 0.253, passing the first quartile; exactly 7500 gives
            // 0.25, which does not, since each test is strictly greater.
            float progress = position / (float)totalDuration;

            if (!playbackStarted) {
                playbackStarted = true;

                for(PlaybackListener listener : listeners) {
                    listener.onPlaybackStart();
                }
            }

            // The checks are independent, so one update past 75%, e.g. after a seek, fires first
            // quartile, midpoint and third quartile in that order.
            if (!firstQuartileReached && progress > 0.25f) {
                firstQuartileReached = true;

                for(PlaybackListener listener : listeners) {
                    listener.onFirstQuartile();
                }
            }

            if (!midpointReached && progress > 0.5f) {
                midpointReached = true;

                for(PlaybackListener listener : listeners) {
                    listener.onMidpoint();
                }
            }

            if (!thirdQuartileReached && progress > 0.75f) {
                thirdQuartileReached = true;

                for(PlaybackListener listener : listeners) {
                    listener.onThirdQuartile();
                }
            }

            // Skipped seconds are not filled in: a jump from 1000 to 5000 ms reports 1 and 5 only,
            // and seeking back repeats none.
            if (!reportedSeconds.contains(second)) {
                reportedSeconds.add(second);

                for(PlaybackListener listener : listeners) {
                    listener.onSecondElapsed(second);
                }
            }
        }
    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    /**
     * Unlike the guarded events, this fires on every call.
     */
    @Override
    public void onMute() {
        for(PlaybackListener listener : listeners) {
            listener.onMute();
        }
    }

    @Override
    public void onPause() {
        for(PlaybackListener listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        for(PlaybackListener listener : listeners) {
            listener.onResume();
        }
    }

    /**
     * There is no duplicate check; a listener added twice gets each callback twice.
     */
    @Override
    public void addListener(@NotNull PlaybackListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        listeners.add(listener);
    }

}
