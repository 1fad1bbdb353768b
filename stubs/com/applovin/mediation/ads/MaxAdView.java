// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxAdView: an empty banner/MREC view that loads at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {
    private final StandInAd ad;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        ad = new StandInAd(adUnitId) {
        };
    }

    public void setListener(MaxAdViewAdListener listener) {
        ad.listener = listener;
    }

    /**
     * Posts one load result and draws nothing, unlike the real banner, which refreshes itself.
     */
    public void loadAd() {
        ad.loadAd();
    }
}
