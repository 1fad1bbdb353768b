// Stand-in for the ad SDK's AdError (the SDK is not on Maven Central): an ad error, only passed through by the project's code.
package com.amazon.device.ads;

public final class AdError {
}
