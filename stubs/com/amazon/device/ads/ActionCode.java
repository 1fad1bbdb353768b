// Stand-in for the ad SDK's ActionCode (the SDK is not on Maven Central): the action code a listener answers for an ad action, only passed through by the project's code.
package com.amazon.device.ads;

public final class ActionCode {
}
