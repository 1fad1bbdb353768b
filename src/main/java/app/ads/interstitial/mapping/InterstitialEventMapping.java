package app.ads.interstitial.mapping;

import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent;

// Ordinal lookup tables used when switching over InterstitialAdEvent.
public final class InterstitialEventMapping {
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent = new int[InterstitialAdEvent.values().length];
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$;

    static {
        // Requested and Error are held in locals because both tables set them.
        InterstitialAdEvent requested = InterstitialAdEvent.Requested;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[requested.ordinal()] = 1;
        // In the first table, Requested is 1, Loaded 2 and Error 3; Displayed, Clicked and Closed
        // stay 0.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[InterstitialAdEvent.Loaded.ordinal()] = 2;
        InterstitialAdEvent error = InterstitialAdEvent.Error;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent[error.ordinal()] = 3;
        // The second table numbers the same events differently. Error is 5 here but 3 above, so
        // each switch must read its own table.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$ = new int[InterstitialAdEvent.values().length];
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[requested.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Displayed.ordinal()] = 2;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Clicked.ordinal()] = 3;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[InterstitialAdEvent.Closed.ordinal()] = 4;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$interstitial$InterstitialAdEvent$[error.ordinal()] = 5;
    }
}
