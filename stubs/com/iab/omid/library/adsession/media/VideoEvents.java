// Stand-in for the Open Measurement SDK's media VideoEvents (the OM SDK is not served): records each event on its
// session, which must be started and not finished.
package com.iab.omid.library.adsession.media;

import com.iab.omid.library.adsession.AdSession;
import com.iab.omid.library.adsession.Owner;

public final class VideoEvents {
    public final AdSession session;
    /** The properties sent with the load event. */
    public VastProperties loadedProperties;

    private VideoEvents(AdSession session) {
        this.session = session;
    }

    /** For a session whose media events are natively owned, before it starts. */
    public static VideoEvents createVideoEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (session.configuration.mediaEventsOwner != Owner.NATIVE) {
            throw new IllegalStateException("Cannot create VideoEvents for JavaScript AdSession");
        }
        if (session.started) {
            throw new IllegalStateException("AdSession is started");
        }
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        // The SDK also refuses a session that already has a VideoEvents, but here each call gives
        // a new one.
        return new VideoEvents(session);
    }

    public void loaded(VastProperties properties) {
        if (properties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        session.send("loaded");
        loadedProperties = properties;
    }

    public void start(float duration, float volume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Video duration");
        }
        // Volume goes unchecked here, while the SDK's start rejects a volume outside 0 to 1.
        session.send("start " + duration + " " + volume);
    }

    public void adUserInteraction(InteractionType interactionType) {
        if (interactionType == null) {
            throw new IllegalArgumentException("InteractionType is null");
        }
        session.send("adUserInteraction " + interactionType);
    }

    public void firstQuartile() {
        session.send("firstQuartile");
    }

    public void midpoint() {
        session.send("midpoint");
    }

    public void thirdQuartile() {
        session.send("thirdQuartile");
    }

    public void complete() {
        session.send("complete");
    }

    public void pause() {
        session.send("pause");
    }

    public void resume() {
        session.send("resume");
    }

    public void skipped() {
        session.send("skipped");
    }
}
