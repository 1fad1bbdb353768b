// Stand-in for the ad SDK's core util com.smaato.sdk.core.util.Pair: two values, read through first() and second().
package com.smaato.sdk.core.util;

public abstract class Pair<F, S> {
    public abstract F first();

    public abstract S second();
}
