// Stand-in for the HyprMX SDK's ad-progress states (the SDK is not on Maven Central): a shown ad's progress, as the text the SDK's script reads.
package com.hyprmx.android.sdk.analytics

enum class AdProgressState(val value: String) {
    STARTED("started"),
    COMPLETED("completed")
}
