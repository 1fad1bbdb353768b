package app.ads.banner.mapping;

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent;

// Ordinal lookup tables used when switching over BannerAdEvent.
public final class BannerAdEventMapping {
    /**
     * Indexed by BannerAdEvent ordinal. Display maps to 1 and Clicked to 2; every other event
     * stays 0.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent = new int[BannerAdEvent.values().length];
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$;

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent[BannerAdEvent.Display.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent[BannerAdEvent.Clicked.ordinal()] = 2;
        // A separate table: Loaded and Error reuse the numbers 1 and 2, so the two tables must
        // never be swapped.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$ = new int[BannerAdEvent.values().length];
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$[BannerAdEvent.Loaded.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$banner$BannerAdEvent$[BannerAdEvent.Error.ordinal()] = 2;
    }
}
