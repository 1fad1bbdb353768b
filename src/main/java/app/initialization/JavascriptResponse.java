package app.initialization;

import g.k2.v.f0;
import g.k2.v.u;

/**
 * Result of fetching core JavaScript. Only Success keeps a value.
 */
public abstract class JavascriptResponse {
    public JavascriptResponse() {
    }

    /**
     * Marker constructor; subclasses pass null.
     */
    public JavascriptResponse(u marker) {
        this();
    }

    public static final class Success extends JavascriptResponse {
        @j.b.a.d_2
        public final String newCoreJS;

        public Success(@j.b.a.d_2 String newCoreJS) {
            super(null);
            f0.q(newCoreJS, "newCoreJS");
            this.newCoreJS = newCoreJS;
        }
    }

    public static final class Failure extends JavascriptResponse {
        public Failure(@j.b.a.d_2 String error) {
            super(null);
            f0.q(error, "error");
        }
    }
}
