/*
 * Wraps a source publisher so that each subscriber is fronted by a DoOnSubscriber. That subscriber
 * runs the onSubscribe action on the incoming subscription before passing it on, and runs the
 * onTerminate action before forwarding completion or an error, while values pass through
 * unchanged. The actions are read from the parent flow through the static getters, so every
 * subscriber of one DoOnFlow shares the same two actions. When an action throws, its throwable
 * replaces the signal it guarded.
 */
package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Action0;
import com.smaato.sdk.flow.Action1;
import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Publisher;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;

public final class DoOnFlow<T> extends Flow<T> {

    private final Publisher<T> source;
    private final Action1<? super Subscription> onSubscribe;
    private final Action0 onTerminate;

    public DoOnFlow(Publisher<T> source, Action1<? super Subscription> onSubscribe, Action0 onTerminate) {
        this.source = source;
        this.onSubscribe = onSubscribe;
        this.onTerminate = onTerminate;
    }

    @Override
    public final void subscribeActual(@NonNull final Subscriber<? super T> s) {
        Objects.requireNonNull(s, "'s' specified as non-null is null");
        // The source is subscribed only when a subscriber arrives, so the onSubscribe action runs
        // once per subscription rather than once per flow.
        this.source.subscribe(new DoOnSubscriber<>(s, this));
    }

    public static final class DoOnSubscriber<T> implements Subscriber<T> {

        private final Subscriber<? super T> downstream;
        private final DoOnFlow<T> parent;

        public DoOnSubscriber(Subscriber<? super T> downstream, DoOnFlow<T> parent) {
            this.downstream = downstream;
            this.parent = parent;
        }

        @Override
        public final void onComplete() {
            // If onTerminate throws, the downstream gets that throwable instead of onComplete and
            // returns early, so it still sees a single terminal signal.
            try {
                DoOnFlow.getOnTerminate(this.parent).invoke();
            } catch (Throwable e) {
                ErrorReporter.throwIfFatal(e);
                this.downstream.onError(e);
                return;
            }
            this.downstream.onComplete();
        }

        @Override
        public final void onError(@NonNull Throwable e) {
            Objects.requireNonNull(e, "'e' specified as non-null is null");
            try {
                // A throwing onTerminate replaces the original error e, which is then never
                // delivered downstream.
                DoOnFlow.getOnTerminate(this.parent).invoke();
            } catch (Throwable e1) {
                ErrorReporter.throwIfFatal(e1);
                this.downstream.onError(e1);
                return;
            }
            this.downstream.onError(e);
        }

        @Override
        public final void onNext(@NonNull T value) {
            Objects.requireNonNull(value, "'value' specified as non-null is null");
            this.downstream.onNext(value);
        }

        @Override
        public final void onSubscribe(@NonNull Subscription subscription) {
            Objects.requireNonNull(subscription, "'s' specified as non-null is null");
            try {
                // The action sees the subscription before the downstream does, so it runs before
                // the downstream can request anything.
                DoOnFlow.getOnSubscribe(this.parent).invoke(subscription);
            } catch (Throwable e) {
                ErrorReporter.throwIfFatal(e);
                // the downstream still needs a subscription before it receives the error
                FlowUtils.subscribeWithError(this.downstream, e);
                return;
            }
            this.downstream.onSubscribe(subscription);
        }
    }

    /**
     * Raw-typed accessors that DoOnSubscriber uses to reach the parent's actions; the raw return
     * types make the invoke calls unchecked.
     */
    public static Action1 getOnSubscribe(DoOnFlow doOnFlow) {
        return doOnFlow.onSubscribe;
    }

    public static Action0 getOnTerminate(DoOnFlow doOnFlow) {
        return doOnFlow.onTerminate;
    }
}
