// Stand-in for the ad SDK's functional type com.smaato.sdk.core.util.fi.Function.
package com.smaato.sdk.core.util.fi;

public interface Function<T, R> {
    R apply(T value);
}
