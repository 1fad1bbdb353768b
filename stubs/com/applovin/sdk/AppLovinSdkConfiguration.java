// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdkConfiguration: handed to the SDK's init callback.
package com.applovin.sdk;

/**
 * Empty here; the real configuration has getters such as getCountryCode.
 */
public interface AppLovinSdkConfiguration {
}
