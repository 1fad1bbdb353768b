// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Action1: an action on one argument that may throw.
package com.smaato.sdk.flow;

public interface Action1<T> {
    void invoke(T value) throws Throwable;
}
