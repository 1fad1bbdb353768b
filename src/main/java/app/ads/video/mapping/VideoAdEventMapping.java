package app.ads.video.mapping;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

// Ordinal lookup table used when switching over VideoAdEvent.
public final class VideoAdEventMapping {
    /**
     * One slot per VideoAdEvent ordinal, numbered 1 to 7 in the order assigned below. Any event
     * not listed reads 0.
     */
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent = new int[VideoAdEvent.values().length];

    static {
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Requested.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Loaded.ordinal()] = 2;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Displayed.ordinal()] = 3;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Clicked.ordinal()] = 4;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Closed.ordinal()] = 5;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Reward.ordinal()] = 6;
        // A new enum constant grows the array automatically, but it reads 0 until it is given a
        // number here.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[VideoAdEvent.Error.ordinal()] = 7;
    }
}
