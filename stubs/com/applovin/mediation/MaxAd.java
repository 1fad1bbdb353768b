// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd: a loaded ad, passed to the listeners.
package com.applovin.mediation;

/**
 * Empty here; the real MaxAd has getters such as getAdUnitId.
 */
public interface MaxAd {
}
