// Stand-in for the ad SDK's com.smaato.sdk.core.ad.AdPresenter: the type of an ad's presenter.
package com.smaato.sdk.core.ad;

public interface AdPresenter {
}
