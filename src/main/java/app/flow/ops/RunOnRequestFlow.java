/*
 * Runs an action in response to demand rather than at subscription time. Each subscriber gets its
 * own RunOnRequestSubscription, and the action runs when that subscriber first makes a valid
 * request. No values are ever emitted. A normal return completes the subscriber, and a throw fails
 * it with the thrown error. Request and cancel share the done flag, and whichever sets it first
 * decides whether the action runs.
 */
package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Action0;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RunOnRequestFlow<T> extends Flow<T> {

    private final Action0 action;

    public RunOnRequestFlow(Action0 action) {
        this.action = action;
    }

    @Override
    public final void subscribeActual(@NonNull Subscriber<? super T> s) {
        Objects.requireNonNull(s, "'s' specified as non-null is null");
        s.onSubscribe(new RunOnRequestSubscription<T>(s, this.action));
    }

    public static final class RunOnRequestSubscription<T> implements Subscription {

        private final Subscriber<? super T> downstream;
        private final Action0 action;
        /**
         * This flag is set once, either by the first valid request or by cancel. Because
         * compareAndSet is used, concurrent requests still run the action only once.
         */
        private final AtomicBoolean done = new AtomicBoolean();

        public RunOnRequestSubscription(Subscriber<? super T> downstream, Action0 action) {
            this.downstream = downstream;
            this.action = action;
        }

        @Override
        public final void cancel() {
            done.set(true);
        }

        @Override
        public final void request(long amount) {
            // runs the action only for a valid request amount
            if (FlowUtils.validate(this.downstream, amount)) {
                // Only the first valid request runs the action and sends the terminal signal;
                // after cancel nothing runs.
                if (!done.compareAndSet(false, true)) {
                    return;
                }
                try {
                    this.action.invoke();
                } catch (Throwable e) {
                    ErrorReporter.throwIfFatal(e);
                    this.downstream.onError(e);
                    return;
                }
                this.downstream.onComplete();
            }
        }
    }
}
