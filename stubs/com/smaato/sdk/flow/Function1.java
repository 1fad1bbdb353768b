// Stand-in for the ad SDK's flow library type com.smaato.sdk.flow.Function1: a mapping that may throw.
package com.smaato.sdk.flow;

public interface Function1<T, R> {
    R apply(T value) throws Throwable;
}
