// Stand-in for the ad SDK's inline ad factory (the SDK is not on Maven Central): B (a load) and v (a cache refill) hand an ad-request result to the listener named with it.
package com.verizon.ads.inlineplacement;

import com.verizon.ads.AdSession;
import com.verizon.ads.ErrorInfo;

public class InlineAdFactory {

    public interface ResultListener {
        void onResult(AdSession adSession, ErrorInfo errorInfo, boolean complete);
    }

    public void B(ResultListener listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }

    public void v(ResultListener listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }
}
