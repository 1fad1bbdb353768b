// Stand-in for the ad SDK's VAST video view (the SDK is not on Maven Central): only its interaction listener type is used.
package com.verizon.ads.vastcontroller;

public final class VASTVideoView {
    private VASTVideoView() {}

    public interface InteractionListener {
        void onAdLeftApplication();

        /** The ad was clicked. */
        void onClicked();
    }
}
