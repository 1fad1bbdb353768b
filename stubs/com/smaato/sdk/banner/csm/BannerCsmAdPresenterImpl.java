// Stand-in for the ad SDK's com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl: holds the mediated banner's network event.
package com.smaato.sdk.banner.csm;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;

public class BannerCsmAdPresenterImpl implements BannerCsmAdPresenter {
    private final SMABannerNetworkEvent networkEvent;

    /**
     * Only networkEvent is kept; the other three arguments are ignored, while the SDK's presenter
     * keeps and uses the interactor.
     */
    public BannerCsmAdPresenterImpl(CsmAdInteractor interactor, VisibilityTrackerCreator visibilityTrackerCreator,
                                    Logger logger, SMABannerNetworkEvent networkEvent) {
        this.networkEvent = networkEvent;
    }

    public SMABannerNetworkEvent getNetworkEvent() {
        return networkEvent;
    }
}
