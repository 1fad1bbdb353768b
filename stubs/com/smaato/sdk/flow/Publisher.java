// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Publisher: a source of items for a Subscriber.
package com.smaato.sdk.flow;

public interface Publisher<T> {
    void subscribe(Subscriber<? super T> subscriber);
}
