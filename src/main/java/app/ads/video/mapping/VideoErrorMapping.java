/*
 * Builds two ordinal-indexed int tables over VideoAdEvent with identical contents: Error maps to
 * 1, Closed to 2, and every other constant to 0.
 */
package app.ads.video.mapping;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

// Ordinal lookup tables used when switching over VideoAdEvent.
public final class VideoErrorMapping {
    public static final int[] ERROR_CLOSED_SWITCH_MAP = new int[VideoAdEvent.values().length];
    public static final int[] ERROR_CLOSED_SWITCH_MAP_COPY;

    static {
        VideoAdEvent error = VideoAdEvent.Error;
        ERROR_CLOSED_SWITCH_MAP[error.ordinal()] = 1;
        VideoAdEvent closed = VideoAdEvent.Closed;
        ERROR_CLOSED_SWITCH_MAP[closed.ordinal()] = 2;
        // This is a separate array filled the same way, so writes to one leave the other
        // unchanged.
        ERROR_CLOSED_SWITCH_MAP_COPY = new int[VideoAdEvent.values().length];
        ERROR_CLOSED_SWITCH_MAP_COPY[error.ordinal()] = 1;
        ERROR_CLOSED_SWITCH_MAP_COPY[closed.ordinal()] = 2;
    }
}
