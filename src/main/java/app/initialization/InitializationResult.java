package app.initialization;

import g.k2.v.f0;
import g.k2.v.u;

/**
 * Initialization outcomes: Success, Failed, UpdateJavascript or RollbackJavascript.
 */
public abstract class InitializationResult {
    public InitializationResult() {
    }

    /**
     * Subclasses pass null here; the argument is ignored.
     */
    public InitializationResult(u marker) {
        this();
    }

    public static final class Success extends InitializationResult {
        @j.b.a.d_2
        public final String placementJSON;

        public Success(@j.b.a.d_2 String placementJSON) {
            super(null);
            f0.q(placementJSON, "placementJSON");
            this.placementJSON = placementJSON;
        }
    }

    public static final class Failed extends InitializationResult {
        /**
         * The error text is not kept.
         */
        public Failed(@j.b.a.d_2 String error) {
            super(null);
            f0.q(error, "error");
        }
    }

    public static final class UpdateJavascript extends InitializationResult {
        @j.b.a.d_2
        public final String coreJSURL;
        public final int value;

        // The second argument is not stored
        public UpdateJavascript(@j.b.a.d_2 String coreJSURL, int i, int value) {
            super(null);
            f0.q(coreJSURL, "coreJSURL");
            this.coreJSURL = coreJSURL;
            this.value = value;
        }
    }

    public static final class RollbackJavascript extends InitializationResult {
        /**
         * Carries no state, so one shared instance is enough.
         */
        public static final RollbackJavascript INSTANCE = new RollbackJavascript();

        public RollbackJavascript() {
            super(null);
        }
    }
}
