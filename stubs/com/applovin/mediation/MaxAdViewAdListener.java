// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAdViewAdListener: the callbacks of a banner/MREC view.
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
