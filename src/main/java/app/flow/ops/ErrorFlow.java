/*
 * Fails each subscriber at once with a throwable built per subscription by the producer callable,
 * after first handing over a subscription whose request and cancel do nothing.
 */
package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class ErrorFlow<T> extends Flow<T> {

    private final Callable<? extends Throwable> producer;

    public ErrorFlow(Callable<? extends Throwable> producer) {
        this.producer = producer;
    }

    @Override
    public final void subscribeActual(@NonNull Subscriber<? super T> s) {
        Objects.requireNonNull(s, "'s' specified as non-null is null");
        s.onSubscribe(new Subscription() {
            @Override
            public final void cancel() {
            }

            @Override
            public final void request(long amount) {
            }
        });
        try {
            // If the producer itself throws, that throwable is sent as the error instead, so the
            // subscriber still gets one onError.
            s.onError(this.producer.call());
        } catch (Throwable e) {
            ErrorReporter.throwIfFatal(e);
            s.onError(e);
        }
    }
}
