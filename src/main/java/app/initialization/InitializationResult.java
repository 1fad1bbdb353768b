/*
 * Defines the closed set of outcomes an initialization step can report, as a base class with four
 * nested subclasses. Success carries placement JSON, Failed carries nothing, UpdateJavascript
 * carries a script URL and a timeout, and RollbackJavascript carries no data. Callers tell the
 * cases apart by subclass type.
 */
package app.initialization;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public abstract class InitializationResult {
    public InitializationResult() {
    }

    /**
     * The marker argument is ignored. Every nested subclass passes null here and reaches the
     * no-argument constructor.
     */
    public InitializationResult(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends InitializationResult {
        @NotNull
        public final String placementJSON;

        public Success(@NotNull String placementJSON) {
            super(null);
            Intrinsics.checkParameterIsNotNull(placementJSON, "placementJSON");
            this.placementJSON = placementJSON;
        }
    }

    /**
     * The error string is only null-checked and no field holds it, so a Failed instance gives
     * callers no message.
     */
    public static final class Failed extends InitializationResult {
        public Failed(@NotNull String error) {
            super(null);
            Intrinsics.checkParameterIsNotNull(error, "error");
        }
    }

    public static final class UpdateJavascript extends InitializationResult {
        @NotNull
        public final String coreJSURL;
        public final int timeout;

        // The second argument is not stored
        public UpdateJavascript(@NotNull String coreJSURL, int version, int timeout) {
            super(null);
            Intrinsics.checkParameterIsNotNull(coreJSURL, "coreJSURL");
            this.coreJSURL = coreJSURL;
            this.timeout = timeout;
        }
    }

    public static final class RollbackJavascript extends InitializationResult {
        /**
         * A shared instance for a case with no data, although the public constructor still allows
         * more instances.
         */
        public static final RollbackJavascript INSTANCE = new RollbackJavascript();

        public RollbackJavascript() {
            super(null);
        }
    }
}
