// Stand-in for the ad SDK's component type (the SDK is not on Maven Central).
package com.verizon.ads;

public interface Component {
    void release();
}
