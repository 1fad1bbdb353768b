// Stand-in for the ad SDK's functional type com.smaato.sdk.core.util.fi.NullableFunction: a Function that may take and give null.
package com.smaato.sdk.core.util.fi;

public interface NullableFunction<T, R> {
    R apply(T value);
}
