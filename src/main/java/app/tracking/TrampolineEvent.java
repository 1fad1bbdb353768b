/*
 * A fixed set of outcomes: either an error message, or a received trampoline together with its
 * completion URL, SDK config and impressions strings. Callers tell the two apart by checking the
 * subclass, and read the public final fields directly. The marker constructor only delegates to
 * the no-argument one. Both nested subclasses call it with null.
 */
package app.tracking;

import api.data.Trampoline;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public abstract class TrampolineEvent {

    /**
     * Carries only a non-null error message.
     */
    public static final class TrampolineError extends TrampolineEvent {

        @NotNull
        public final String error;

        public TrampolineError(@NotNull String error) {
            super(null);
            Intrinsics.checkParameterIsNotNull(error, "error");
            this.error = error;
        }
    }

    public static final class TrampolineReceived extends TrampolineEvent {

        @NotNull
        public final String completionUrl;
        @NotNull
        public final String impressions;
        @NotNull
        public final String sdkConfig;
        @NotNull
        public final Trampoline trampoline;

        /**
         * Every argument is required, so null for any of them throws before any field is assigned.
         */
        public TrampolineReceived(@NotNull Trampoline trampoline, @NotNull String completionUrl, @NotNull String sdkConfig, @NotNull String impressions) {
            super(null);
            Intrinsics.checkParameterIsNotNull(trampoline, "trampoline");
            Intrinsics.checkParameterIsNotNull(completionUrl, "completionUrl");
            Intrinsics.checkParameterIsNotNull(sdkConfig, "sdkConfig");
            Intrinsics.checkParameterIsNotNull(impressions, "impressions");
            this.trampoline = trampoline;
            this.completionUrl = completionUrl;
            this.sdkConfig = sdkConfig;
            this.impressions = impressions;
        }
    }

    public TrampolineEvent() {
    }

    public TrampolineEvent(DefaultConstructorMarker marker) {
        this();
    }
}
