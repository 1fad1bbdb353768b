// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAppOpenAd: loads and shows at once.
package com.applovin.mediation.ads;

import android.content.Context;
import com.applovin.mediation.MaxAdListener;

public class MaxAppOpenAd extends StandInAd {
    /**
     * The context is ignored, and nothing appears on screen.
     */
    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
