// Stand-in for the ad SDK's AdProperties (the SDK is not on Maven Central): the properties of a loaded ad, only passed through by the project's code.
package com.amazon.device.ads;

public final class AdProperties {
}
