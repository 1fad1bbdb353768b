// Stand-in for the HyprMX SDK's consent status (the SDK is not on Maven Central): the user's consent as the number the SDK's script reads.
package com.hyprmx.android.sdk.consent

enum class ConsentStatus(val consent: Int) {
    CONSENT_STATUS_UNKNOWN(0),
    CONSENT_GIVEN(1),
    CONSENT_DECLINED(2)
}
