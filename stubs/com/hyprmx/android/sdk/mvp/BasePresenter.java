// Stand-in for the embedded ad SDK's base presenter type (the SDK is not on Maven Central): a marker.
package com.hyprmx.android.sdk.mvp;

public interface BasePresenter {
}
