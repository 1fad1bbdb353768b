/*
 * Completes each subscriber at once: it hands over a subscription whose request and cancel do
 * nothing, then calls onComplete without emitting any value.
 */
package app.flow.ops;

import androidx.annotation.NonNull;

import com.smaato.sdk.flow.Flow;
import com.smaato.sdk.flow.Subscriber;
import com.smaato.sdk.flow.Subscription;

import java.util.Objects;

public final class EmptyFlow<T> extends Flow<T> {

    @Override
    public final void subscribeActual(@NonNull Subscriber<? super T> s) {
        Objects.requireNonNull(s, "'s' specified as non-null is null");
        // The subscription is sent first so that onSubscribe precedes the terminal signal.
        s.onSubscribe(new Subscription() {
            @Override
            public final void cancel() {
            }

            @Override
            public final void request(long amount) {
            }
        });
        s.onComplete();
    }
}
