/*
 * Models the outcome of an event as either Success, a single shared instance with no data, or
 * Failure, which carries an int code and a non-null message.
 */
package app.analytics.events;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public abstract class EventResult {

    public EventResult(DefaultConstructorMarker marker) {
    }

    public EventResult() {
    }

    public static final class Success extends EventResult {

        /**
         * Success holds no state, so this one object serves every success.
         */
        public static final Success INSTANCE = new Success();

        public Success() {
            super(null);
        }
    }

    public static final class Failure extends EventResult {

        public final int code;

        @NotNull
        public final String message;

        public Failure(int code, @NotNull String message) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.code = code;
            this.message = message;
        }
    }
}
