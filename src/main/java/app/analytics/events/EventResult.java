package app.analytics.events;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\b6\u0018\u00002\u00020\u0001:\u0002\u0004\u0005B\t\b\u0002\u00a2\u0006\u0004\b\u0002\u0010\u0003\u0082\u0001\u0002\u0006\u0007\u00a8\u0006\b", d2 = {"Lcom/hyprmx/android/sdk/analytics/EventResult;",
        "", "<init>", "()V", "Failure", "Success", "Lcom/hyprmx/android/sdk/analytics/EventResult$Success;",
        "Lcom/hyprmx/android/sdk/analytics/EventResult$Failure;", "HyprMX-Mobile-Android-SDK_release"}, k = 1, mv = {1,
        4, 0})
public abstract class EventResult {

    public EventResult(DefaultConstructorMarker marker) {
    }

    public EventResult() {
    }

    public static final class Success extends EventResult {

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
