// Stand-in for the HyprMX SDK's public placement API (the SDK is not on Maven Central): a named place in the app that shows ads, and its listener.
package com.hyprmx.android.sdk.placement

interface Placement {
    val placementName: String
}

interface PlacementListener {
    fun onAdAvailable(placement: Placement)

    fun onAdNotAvailable(placement: Placement)

    fun onAdExpired(placement: Placement)

    fun onAdRewarded(placement: Placement, rewardName: String, rewardValue: Int)

    fun onAdDisplayError(placement: Placement, error: String)
}
