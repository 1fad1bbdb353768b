// Stand-in for the ad SDK's com.smaato.sdk.banner.csm.BannerCsmAdPresenter: the presenter of a mediated banner.
package com.smaato.sdk.banner.csm;

public interface BannerCsmAdPresenter {
}
