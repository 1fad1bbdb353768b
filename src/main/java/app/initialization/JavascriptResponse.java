/*
 * Models the two outcomes of fetching core JavaScript: Success holds the new script text, and
 * Failure holds no data. Callers branch on the subclass type.
 */
package app.initialization;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public abstract class JavascriptResponse {
    public JavascriptResponse() {
    }

    /**
     * The marker is ignored; both subclasses pass null to reach the no-argument constructor.
     */
    public JavascriptResponse(DefaultConstructorMarker marker) {
        this();
    }

    public static final class Success extends JavascriptResponse {
        @NotNull
        public final String newCoreJS;

        public Success(@NotNull String newCoreJS) {
            super(null);
            Intrinsics.checkParameterIsNotNull(newCoreJS, "newCoreJS");
            this.newCoreJS = newCoreJS;
        }
    }

    public static final class Failure extends JavascriptResponse {
        /**
         * The error is checked for null and then dropped, so nothing about the failure survives in
         * the object.
         */
        public Failure(@NotNull String error) {
            super(null);
            Intrinsics.checkParameterIsNotNull(error, "error");
        }
    }
}
