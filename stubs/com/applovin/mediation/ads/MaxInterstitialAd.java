// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxInterstitialAd: loads and shows at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends StandInAd {
    /**
     * The activity is ignored, and nothing appears on screen.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }
}
