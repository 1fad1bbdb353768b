package app.ads.video.mapping;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

// Ordinal lookup tables used when switching over VideoAdEvent.
public final class VideoErrorMapping {
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent = new int[VideoAdEvent.values().length];
    public static final int[] $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent$;

    static {
        // These locals feed both tables, which hold identical values: Error 1, Closed 2,
        // everything else 0.
        VideoAdEvent error = VideoAdEvent.Error;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[error.ordinal()] = 1;
        VideoAdEvent closed = VideoAdEvent.Closed;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent[closed.ordinal()] = 2;
        // Kept as a separate array, so changing one table leaves the other unchanged.
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent$ = new int[VideoAdEvent.values().length];
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent$[error.ordinal()] = 1;
        $SwitchMap$com$evdetia$gameshell$bridge$context$advertise$video$VideoAdEvent$[closed.ordinal()] = 2;
    }
}
