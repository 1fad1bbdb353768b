// Stand-in for the ad SDK's ad session (the SDK is not on Maven Central): the handle of one requested ad, only passed through by the project's code.
package com.verizon.ads;

public class AdSession {
}
