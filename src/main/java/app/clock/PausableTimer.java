/*
 * Measures running time that can be paused and resumed, reading the current time from the injected
 * clock function. A new timer starts paused with zero accumulated time, so resume must be called
 * before any time is counted.
 */
package app.clock;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;

public final class PausableTimer implements TimeRecorder {
    // time counted up to the last pause
    public long accumulated;
    @NotNull
    public final Function0<Long> clock;
    /**
     * True only between a resume and the next pause; while true, startedAt holds the clock reading
     * taken at that resume.
     */
    public boolean running;
    public long startedAt;

    public PausableTimer(Function0<Long> clock, int defaults) {
        // bit 0 of defaults selects the default elapsed real-time clock
        if ((defaults & 1) != 0) {
            clock = ElapsedRealtimeSupplier.INSTANCE;
        }
        // The null check runs after any default substitution, so it rejects only a null clock that
        // was passed in explicitly with bit 0 clear.
        Intrinsics.checkParameterIsNotNull(clock, "elapsedRealTime");
        this.clock = clock;
    }

    public long elapsedTime() {
        // While running, the current stretch is added to the banked total: accumulated 500,
        // startedAt 1000 and clock 1300 give 800.
        return this.running ? (this.accumulated + this.clock.invoke()) - this.startedAt : this.accumulated;
    }

    public void resume() {
        if (!this.running) {
            this.running = true;
            this.startedAt = this.clock.invoke();
        }
    }

    public void pause() {
        if (this.running) {
            this.running = false;
            // Because running is cleared first, elapsedTime() returns only accumulated here, so
            // the current stretch is counted once and not twice.
            this.accumulated = elapsedTime() + (this.clock.invoke() - this.startedAt);
        }
    }
}
