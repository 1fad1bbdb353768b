/*
 * Forwards a video player's lifecycle to an Open Measurement VideoEvents sender. Duration and
 * volume are fixed when NativeOmAdSession.createVideoEvents builds this object, and both are sent
 * with the start event. Each reporting method first calls the thread check on threadAssert, then
 * sends one event and logs the OM exceptions it catches instead of throwing them, so those
 * exceptions do not reach the player. Loaded, player progress, expand, collapse, mute and volume
 * callbacks are accepted but send nothing.
 */
package app.ad.om;

import com.hyprmx.android.sdk.assert_.ThreadAssert;
import com.hyprmx.android.sdk.utility.HyprMXLog;
import com.iab.omid.library.adsession.media.InteractionType;
import com.iab.omid.library.adsession.media.VideoEvents;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class VideoOmEvents implements OmVideoEvents {
    public final VideoEvents mediaEvents;
    public final float videoDuration;
    /**
     * Set only by the constructor in this class and read only by notifyStart.
     */
    public float videoVolume;
    public final ThreadAssert threadAssert;

    public VideoOmEvents(@NotNull VideoEvents mediaEvents, float videoDuration, float videoVolume, @NotNull ThreadAssert threadAssert) {
        Intrinsics.checkParameterIsNotNull(mediaEvents, "mediaEvents");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.mediaEvents = mediaEvents;
        this.videoDuration = videoDuration;
        this.videoVolume = videoVolume;
        this.threadAssert = threadAssert;
    }

    /**
     * Sends nothing; the loaded signal is sent during the session's registerAdView instead.
     */
    @Override
    public void notifyLoaded() {
    }

    @Override
    public void notifyStart() {
        // The check runs outside the try, so whatever it does off the main thread is not caught
        // here.
        this.threadAssert.runningOnMainThread();
        try {
            // Start carries the stored duration and volume, for example 30.0 and 1.0 for a
            // 30-second video at full volume. Both argument and state errors are logged.
            mediaEvents.start(videoDuration, videoVolume);

        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error notifying video start with error msg - " + e.getLocalizedMessage());

        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video start with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyFirstQuartile() {
        this.threadAssert.runningOnMainThread();
        try {
            // The session must be started and not finished for every named event. An
            // IllegalStateException from the send is logged, and the player is unaffected.
            mediaEvents.firstQuartile();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video firstQuartile with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyMidpoint() {
        this.threadAssert.runningOnMainThread();
        try {
            mediaEvents.midpoint();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video midpoint with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyThirdQuartile() {
        this.threadAssert.runningOnMainThread();
        try {
            mediaEvents.thirdQuartile();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video thirdQuartile with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyComplete() {
        this.threadAssert.runningOnMainThread();
        try {
            mediaEvents.complete();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video complete with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyPlayerChanged(long percentComplete) {
    }

    @Override
    public void notifyUserInteraction() {
        this.threadAssert.runningOnMainThread();
        try {
            // Every interaction is reported as a click, and both argument and state errors are
            // logged.
            mediaEvents.adUserInteraction(InteractionType.CLICK);
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video adUserInteraction with error msg - " + e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            HyprMXLog.e("Error notifying video adUserInteraction with error msg - " + e.getLocalizedMessage());
        }
    }

    /**
     * This method and the collapse, mute and volume-change methods below accept the call without
     * sending anything.
     */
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
        this.threadAssert.runningOnMainThread();
        try {
            // Pause and resume are sent as called, with no record here of whether playback is
            // already paused.
            mediaEvents.pause();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video pause with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifyResume() {
        this.threadAssert.runningOnMainThread();
        try {
            mediaEvents.resume();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video resume with error msg - " + e.getLocalizedMessage());
        }
    }

    @Override
    public void notifySkipped() {
        this.threadAssert.runningOnMainThread();
        try {
            // Only IllegalStateException is caught in this method.
            mediaEvents.skipped();
        } catch (IllegalStateException e) {
            HyprMXLog.e("Error notifying video skipped with error msg - " + e.getLocalizedMessage());
        }
    }
}
