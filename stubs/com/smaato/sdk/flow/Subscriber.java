// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Subscriber: receives a subscription, items and one terminal signal.
package com.smaato.sdk.flow;

public interface Subscriber<T> {
    void onSubscribe(Subscription subscription);

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
