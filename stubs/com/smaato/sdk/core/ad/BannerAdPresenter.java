// Stand-in for the ad SDK's com.smaato.sdk.core.ad.BannerAdPresenter: the presenter type of banner ads.
package com.smaato.sdk.core.ad;

public interface BannerAdPresenter extends AdPresenter {
}
