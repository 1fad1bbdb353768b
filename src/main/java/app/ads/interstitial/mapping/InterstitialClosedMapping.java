/*
 * Builds one ordinal-indexed int table over InterstitialAdEvent in which only Closed is nonzero,
 * and every other constant reads as the array's default 0.
 */
package app.ads.interstitial.mapping;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

// Ordinal lookup table used when switching over InterstitialAdEvent.
public final class InterstitialClosedMapping {
    public static final int[] INTERSTITIAL_AD_EVENT_SWITCH_MAP = new int[InterstitialAdEvent.values().length];

    static {
        INTERSTITIAL_AD_EVENT_SWITCH_MAP[InterstitialAdEvent.Closed.ordinal()] = 1;
    }
}
