// Stand-in for the Open Measurement SDK's media VastProperties (the OM SDK is not served): keeps what it is given.
package com.iab.omid.library.adsession.media;

/**
 * Public constructor; the SDK builds these through static factory methods.
 */
public final class VastProperties {
    public final boolean skippable;
    public final Float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    public VastProperties(boolean skippable, Float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }
}
