// Stand-in for the ad SDK's post-event-experience factory type (the SDK is not on Maven Central).
package com.verizon.ads;

public interface PEXFactory {
    PEXHandler getHandler();
}
