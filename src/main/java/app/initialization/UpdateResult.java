/*
 * Represents the result of an update as three subclasses of a base class. Failure and
 * FailureWithTimeout are data-free cases, each with a shared instance. Success carries the
 * HyprMXController that callers continue with.
 */
package app.initialization;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.ObsoleteCoroutinesApi;

import app.ad.module.HyprMXController;
import org.jetbrains.annotations.NotNull;

public abstract class UpdateResult {
    public UpdateResult() {
    }

    /**
     * Ignores the marker; each subclass passes null here to reach the no-argument constructor.
     */
    public UpdateResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Failure extends UpdateResult {
        public static final Failure INSTANCE = new Failure();

        public Failure() {
            super(null);
        }
    }

    /**
     * Kept apart from Failure so callers can treat a timed-out update differently from other
     * failures.
     */
    public static final class FailureWithTimeout extends UpdateResult {
        public static final FailureWithTimeout INSTANCE = new FailureWithTimeout();

        public FailureWithTimeout() {
            super(null);
        }
    }

    /**
     * Opts this class into a coroutines API marked obsolete, so that annotation applies wherever
     * Success is used.
     */
    @ObsoleteCoroutinesApi
    public static final class Success extends UpdateResult {
        @NotNull
        public final HyprMXController hyprMXController;

        public Success(@NotNull HyprMXController hyprMXController) {
            super(null);
            Intrinsics.checkParameterIsNotNull(hyprMXController, "hyprMXController");
            this.hyprMXController = hyprMXController;
        }
    }
}
