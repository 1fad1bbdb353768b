/*
 * Reports video playback progress as duration-update tracking events through EventController,
 * tagged with this viewing's token and id. Only notifyProgress does anything; every other
 * AdVideoEvents callback is a no-op. Each positive progress call makes its own random sampling
 * decision, so only a fraction of ticks are sent. The rate comes from SdkUtils' override when it
 * is set, otherwise from this tracker.
 */
package app.tracking;

import app.analytics.events.EventController;
import app.media.SdkUtils;
import app.tracking.progress.AdVideoEvents;

import com.hyprmx.android.sdk.assert_.ThreadAssert;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.Random;

public final class ProgressTracker implements AdVideoEvents {

    public final ThreadAssert threadAssert;
    public final EventController eventController;
    /**
     * A value of -1 means unset and falls back to the 20% default. Any other value is compared
     * against a uniform draw in [0, 1).
     */
    public final float sampleRate;
    /**
     * A per-tracker Random, so each call draws independently.
     */
    public final Random random;
    public final String viewingId;
    public final String viewingToken;

    public ProgressTracker(@NotNull EventController eventController, float sampleRate, @NotNull String viewingToken, @NotNull String viewingId, @NotNull ThreadAssert threadAssert) {
        Intrinsics.checkParameterIsNotNull(eventController, "eventController");
        Intrinsics.checkParameterIsNotNull(viewingToken, "viewingToken");
        Intrinsics.checkParameterIsNotNull(viewingId, "viewingId");
        Intrinsics.checkParameterIsNotNull(threadAssert, "assert");
        this.eventController = eventController;
        this.sampleRate = sampleRate;
        this.viewingToken = viewingToken;
        this.viewingId = viewingId;
        this.threadAssert = threadAssert;
        this.random = new Random();
    }

    @Override
    public void notifyProgress(long time) {
        // Zero and negative times return before the main-thread assertion and before any random
        // draw.
        if (time > 0) {
            this.threadAssert.runningOnMainThread();
            SdkUtils sdkUtils = SdkUtils.instance;
            // Sampling: a configured override rate wins, then this tracker's rate, else 20%.
            if (sdkUtils.getSampleRateOverride() >= 0
                    ? this.random.nextFloat() < sdkUtils.getSampleRateOverride()
                    : this.sampleRate != -1.0F ? this.random.nextFloat() < this.sampleRate : this.random.nextFloat() <= 0.2F) {
                // Worked example: with an override of -1 and a sampleRate of 0.25, a draw of 0.1
                // sends and a draw of 0.3 does not. An override of 0 never sends. A rate of 1.0
                // always sends, since nextFloat stays below 1. A time of 15 is sent as "15".
                this.eventController.sendDurationUpdateTracking(this.viewingToken, this.viewingId, String.valueOf(time));
            }
        }
    }

    @Override
    public void notifyClose() {
    }

    @Override
    public void notifyMidpoint() {
    }

    @Override
    public void notifyComplete() {
    }

    @Override
    public void notifyPause() {
    }

    @Override
    public void notifyError() {
    }

    @Override
    public void notifyResume() {
    }

    @Override
    public void notifyThirdQuartile() {
    }

    @Override
    public void notifySkip() {
    }

    @Override
    public void notifyNotViewable() {
    }

    @Override
    public void notifyFirstQuartile() {
    }

    @Override
    public void notifyViewable() {
    }

    @Override
    public void notifyCreativeView() {
    }

    @Override
    public void notifyStart() {
    }

    @Override
    public void notifyImpression() {
    }
}
