// Stand-in for the ad SDK's flow library base class com.smaato.sdk.flow.Flow: subscribe hands the subscriber to subscribeActual.
package com.smaato.sdk.flow;

import java.util.Objects;

public abstract class Flow<T> implements Publisher<T> {

    @Override
    public final void subscribe(Subscriber<? super T> subscriber) {
        subscribeActual(Objects.requireNonNull(subscriber, "subscriber is null"));
    }

    protected abstract void subscribeActual(Subscriber<? super T> subscriber);
}
