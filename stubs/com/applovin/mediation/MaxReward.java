// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward: the reward passed to onUserRewarded.
package com.applovin.mediation;

/**
 * Empty here; the real MaxReward has getLabel and getAmount.
 */
public interface MaxReward {
}
