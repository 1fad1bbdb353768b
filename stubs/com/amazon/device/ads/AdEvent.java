// Stand-in for the ad SDK's AdEvent (the SDK is not on Maven Central): an ad event, only passed through by the project's code.
package com.amazon.device.ads;

public final class AdEvent {
}
