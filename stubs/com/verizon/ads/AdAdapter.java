// Stand-in for the ad SDK's adapter base type (the SDK is not on Maven Central); the project's adapter contracts extend it.
package com.verizon.ads;

public interface AdAdapter {
}
