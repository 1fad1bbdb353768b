// Stand-in for the ad SDK's com.smaato.sdk.banner.csm.SMABannerNetworkEvent: a mediated network's banner adapter, known by its network name.
package com.smaato.sdk.banner.csm;

public interface SMABannerNetworkEvent {
    String getNetworkName();
}
