// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd: one per ad unit; loads and shows at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinStandIn;
import java.util.HashMap;

public class MaxRewardedAd extends StandInAd {
    private static final HashMap<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Between display and hiding: started, completed and, unless AppLovinStandIn.skipReward, the reward. */
    @Override
    void onShown() {
        MaxRewardedAdListener l = (MaxRewardedAdListener) listener;
        if (l == null) return;
        // All three fire together with no video time between them, unlike a real rewarded ad.
        l.onRewardedVideoStarted(this);
        l.onRewardedVideoCompleted(this);
        if (!AppLovinStandIn.skipReward) {
            l.onUserRewarded(this, new MaxReward() {
            });
        }
    }
}
