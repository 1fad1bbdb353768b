// Stand-in for the ad SDK's native ad factory (the SDK is not on Maven Central): t (a cache refill) and n (a load) hand an ad-request result to the listener named with it.
package com.verizon.ads.nativeplacement;

import com.verizon.ads.AdSession;
import com.verizon.ads.ErrorInfo;

public class NativeAdFactory {

    public interface ResultListener {
        void onResult(AdSession adSession, ErrorInfo errorInfo, boolean complete);
    }

    public void t(ResultListener listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }

    public void n(ResultListener listener, AdSession adSession, ErrorInfo errorInfo, boolean complete) {
        listener.onResult(adSession, errorInfo, complete);
    }
}
