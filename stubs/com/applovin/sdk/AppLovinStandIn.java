// Settings of the AppLovin MAX stand-in (stubs/com/applovin): not part of the SDK; tests and manual runs set them.
package com.applovin.sdk;

public final class AppLovinStandIn {
    /** Every load ends in onAdLoadFailed. */
    public static volatile boolean failLoads = false;
    /** A rewarded ad closes without onUserRewarded. */
    public static volatile boolean skipReward = false;
    /** A shown full-screen ad reports a click before it closes. */
    public static volatile boolean clickOnShow = false;
    /** How long a shown full-screen ad takes to appear, in milliseconds. */
    public static volatile long showDelayMs = 0;

    private AppLovinStandIn() {
    }
}
