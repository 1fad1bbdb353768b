// Stand-in for the ad SDK's inline ad factory (the SDK is not on Maven Central): B (a load) and v (a cache refill) hand an ad-request result to the listener named with it.
package com.verizon.ads.inlineplacement;

import com.verizon.ads.AdSession;
import com.verizon.ads.ErrorInfo;

public class InlineAdFactory {

    public interface h_2 {
        void onResult(AdSession adSession, ErrorInfo errorInfo, boolean complete);
    }

    public void B(h_2 listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }

    public void v(h_2 listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }
}
