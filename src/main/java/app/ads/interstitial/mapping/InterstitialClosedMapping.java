package app.ads.interstitial.mapping;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

// Ordinal lookup table used when switching over InterstitialAdEvent.
public final class InterstitialClosedMapping {
    /**
     * Only Closed is set, to 1. Every other event reads 0.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent = new int[InterstitialAdEvent.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[InterstitialAdEvent.Closed.ordinal()] = 1;
    }
}
