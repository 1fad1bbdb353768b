// Stand-in for the HyprMX SDK's ad-closed actions (the SDK is not on Maven Central): how an ad was closed, as the text the SDK's script reads.
package com.hyprmx.android.sdk.analytics

enum class AdClosedAction(val value: String) {
    NATIVE_CLOSE_BUTTON("native_close_button"),
    ERROR_DIALOG_OK("error_dialog_ok"),
    UNKNOWN("unknown")
}
