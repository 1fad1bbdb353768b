package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Action0;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;

/**
 * Emits no items. It runs the action once downstream requests, then completes.
 */
public final class RunOnRequestFlow<T> extends Flow<T> {

    private final Action0 action;

    public RunOnRequestFlow(Action0 action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(@NonNull Subscriber<? super T> s) {
        Objects.requireNonNull(s, "'s' specified as non-null is null");
        // The action is not run at subscribe time; it waits for the first request.
        s.onSubscribe(new RunOnRequestSubscription<T>(s, this.action));
    }

    public static final class RunOnRequestSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Action0 action;

        public RunOnRequestSubscription(Subscriber<? super T> downstream, Action0 action) {
            this.downstream = downstream;
            this.action = action;
        }

        @Override
        public final void cancel() {
        }

        @Override
        public final void request(long amount) {
            // runs the action only for a valid request amount
            if (FlowUtils.validateRequest(this.downstream, amount)) {
                // Each valid request call runs the action and sends a terminal signal again.
                // Cancel does not stop this.
                try {
                    this.action.invoke();
                } catch (Throwable e) {
                    ErrorReporter.report(e);
                    this.downstream.onError(e);
                    return;
                }
                this.downstream.onComplete();
            }
        }
    }
}
