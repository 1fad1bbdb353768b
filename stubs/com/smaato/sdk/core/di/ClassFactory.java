// Stand-in for the ad SDK's DI type com.smaato.sdk.core.di.ClassFactory: gives the instance for one registered type.
package com.smaato.sdk.core.di;

public interface ClassFactory<T> {
    T get(DiConstructor constructor);
}
