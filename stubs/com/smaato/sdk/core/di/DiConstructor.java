// Stand-in for the ad SDK's DI container com.smaato.sdk.core.di.DiConstructor: only handed to ClassFactory.get here.
package com.smaato.sdk.core.di;

public class DiConstructor {
}
