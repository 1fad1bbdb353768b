/*
 * Builds two ordinal-indexed int tables over BannerAdEvent, each sized to the enum's constant
 * count so that every constant's ordinal is a valid index.
 */
package app.ads.banner.mapping;

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent;

// Ordinal lookup tables used when switching over BannerAdEvent.
public final class BannerAdEventMapping {
    public static final int[] BANNER_SHOW_SWITCH_MAP = new int[BannerAdEvent.values().length];
    public static final int[] BANNER_RELOAD_SWITCH_MAP;

    static {
        // Constants not set here stay 0, since new int arrays start zeroed; Display reads as 1 and
        // Clicked as 2.
        BANNER_SHOW_SWITCH_MAP[BannerAdEvent.Display.ordinal()] = 1;
        BANNER_SHOW_SWITCH_MAP[BannerAdEvent.Clicked.ordinal()] = 2;
        BANNER_RELOAD_SWITCH_MAP = new int[BannerAdEvent.values().length];
        BANNER_RELOAD_SWITCH_MAP[BannerAdEvent.Loaded.ordinal()] = 1;
        BANNER_RELOAD_SWITCH_MAP[BannerAdEvent.Error.ordinal()] = 2;
    }
}
