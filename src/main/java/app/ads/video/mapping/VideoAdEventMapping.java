/*
 * Builds one ordinal-indexed int table over VideoAdEvent that numbers seven constants 1 through 7
 * in the order set below, while any constant not listed reads as 0.
 */
package app.ads.video.mapping;

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent;

// Ordinal lookup table used when switching over VideoAdEvent.
public final class VideoAdEventMapping {
    public static final int[] VIDEO_AD_EVENT_SWITCH_MAP = new int[VideoAdEvent.values().length];

    static {
        // Each value is distinct, so a lookup by ordinal tells these seven events apart.
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Requested.ordinal()] = 1;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Loaded.ordinal()] = 2;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Displayed.ordinal()] = 3;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Clicked.ordinal()] = 4;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Closed.ordinal()] = 5;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Reward.ordinal()] = 6;
        VIDEO_AD_EVENT_SWITCH_MAP[VideoAdEvent.Error.ordinal()] = 7;
    }
}
