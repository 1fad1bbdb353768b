// Stand-in for the Open Measurement SDK's AdEvents (the OM SDK is not served): records the events on its session.
package com.iab.omid.library.adsession;

public final class AdEvents {
    public final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    /** One per session, before it finishes. */
    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (session.hasAdEvents) {
            throw new IllegalStateException("AdEvents already exists for AdSession");
        }
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        session.hasAdEvents = true;
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        session.send("impression");
    }
}
