package app.ads.video.mapping;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

// Ordinal lookup tables used when switching over VideoAdEvent.
public final class VideoErrorMapping {
    public static final int[] WATCH_VIDEO_SWITCH_MAP = new int[VideoAdEvent.values().length];
    public static final int[] RELEASE_ON_EVENT_SWITCH_MAP;

    static {
        // These locals feed both tables, which hold identical values: Error 1, Closed 2,
        // everything else 0.
        VideoAdEvent error = VideoAdEvent.Error;
        WATCH_VIDEO_SWITCH_MAP[error.ordinal()] = 1;
        VideoAdEvent closed = VideoAdEvent.Closed;
        WATCH_VIDEO_SWITCH_MAP[closed.ordinal()] = 2;
        // Kept as a separate array, so changing one table leaves the other unchanged.
        RELEASE_ON_EVENT_SWITCH_MAP = new int[VideoAdEvent.values().length];
        RELEASE_ON_EVENT_SWITCH_MAP[error.ordinal()] = 1;
        RELEASE_ON_EVENT_SWITCH_MAP[closed.ordinal()] = 2;
    }
}
