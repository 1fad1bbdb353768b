/*
 * Builds two ordinal-indexed int tables over InterstitialAdEvent, each sized to the constant count
 * so any ordinal indexes safely, and constants a table does not name read as 0.
 */
package app.ads.interstitial.mapping;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

// Ordinal lookup tables used when switching over InterstitialAdEvent.
public final class InterstitialEventMapping {
    public static final int[] INTERSTITIAL_RELOAD_SWITCH_MAP = new int[InterstitialAdEvent.values().length];
    public static final int[] INTERSTITIAL_SHOW_SWITCH_MAP;

    static {
        // Requested and Error are held in locals because both tables set them, with different
        // numbers in each: Error is 3 in the reload table but 5 in the show table.
        InterstitialAdEvent requested = InterstitialAdEvent.Requested;
        INTERSTITIAL_RELOAD_SWITCH_MAP[requested.ordinal()] = 1;
        INTERSTITIAL_RELOAD_SWITCH_MAP[InterstitialAdEvent.Loaded.ordinal()] = 2;
        InterstitialAdEvent error = InterstitialAdEvent.Error;
        INTERSTITIAL_RELOAD_SWITCH_MAP[error.ordinal()] = 3;
        INTERSTITIAL_SHOW_SWITCH_MAP = new int[InterstitialAdEvent.values().length];
        INTERSTITIAL_SHOW_SWITCH_MAP[requested.ordinal()] = 1;
        INTERSTITIAL_SHOW_SWITCH_MAP[InterstitialAdEvent.Displayed.ordinal()] = 2;
        INTERSTITIAL_SHOW_SWITCH_MAP[InterstitialAdEvent.Clicked.ordinal()] = 3;
        INTERSTITIAL_SHOW_SWITCH_MAP[InterstitialAdEvent.Closed.ordinal()] = 4;
        INTERSTITIAL_SHOW_SWITCH_MAP[error.ordinal()] = 5;
    }
}
