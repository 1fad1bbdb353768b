/*
 * A two-case result: Success carries a value, and Failure a message, a numeric code and an
 * optional cause. Callers tell the cases apart with instanceof and read their public final fields.
 */
package app.media;

import com.hyprmx.android.sdk.utility.HyprMXLog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class Result<T> {

    /**
     * Both constructors do nothing; the marker argument is ignored, and subclasses pass null.
     */
    public Result(DefaultConstructorMarker marker) {
    }

    public Result() {
    }

    public static final class Success<T> extends Result<T> {

        public final T value;

        public Success(T value) {
            super(null);
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result<T> {

        public final int code;

        @Nullable
        public final Throwable cause;

        @NotNull
        public final String message;

        /**
         * A null message throws before any field is set.
         */
        public Failure(@NotNull String message, int code, @Nullable Throwable cause) {
            super(null);
            Intrinsics.checkParameterIsNotNull(message, "message");
            this.message = message;
            this.code = code;
            this.cause = cause;
            // Every Failure is logged at debug level when it is created, e.g. "Failure( code = 2,
            // message = x )".
            HyprMXLog.d(new StringBuilder("Failure( code = ").append(code).append(", message = ").append(message).append(" )").toString());
        }
    }
}
