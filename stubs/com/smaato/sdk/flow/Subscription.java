// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Subscription: demand and cancellation.
package com.smaato.sdk.flow;

public interface Subscription {
    void request(long n);

    void cancel();
}
