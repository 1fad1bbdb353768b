package app.initialization;

import g.k2.v.f0;
import g.k2.v.u;

import h.b.r1;

import app.ad.module.HyprMXController;

/**
 * Outcome of an update: failure, failure by timeout, or success with a controller.
 */
public abstract class UpdateResult {
    public UpdateResult() {
    }

    public UpdateResult(u marker) {
        this();
    }

    public static final class Failure extends UpdateResult {
        /**
         * Stateless; this shared instance is the only one used here.
         */
        public static final Failure INSTANCE = new Failure();

        public Failure() {
            super(null);
        }
    }

    public static final class FailureWithTimeout extends UpdateResult {
        public static final FailureWithTimeout INSTANCE = new FailureWithTimeout();

        public FailureWithTimeout() {
            super(null);
        }
    }

    @r1
    public static final class Success extends UpdateResult {
        @j.b.a.d_2
        public final HyprMXController hyprMXController;

        public Success(@j.b.a.d_2 HyprMXController hyprMXController) {
            super(null);
            f0.q(hyprMXController, "hyprMXController");
            this.hyprMXController = hyprMXController;
        }
    }
}
