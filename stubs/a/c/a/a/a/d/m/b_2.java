// Stand-in for the Open Measurement SDK's media VideoEvents (the OM SDK is not served): records each event on its
// session, which must be started and not finished.
package a.c.a.a.a.d.m;

public final class b_2 {
    public final a.c.a.a.a.d.b_2 session;
    /** The properties sent with the load event. */
    public d_2 loadedProperties;

    private b_2(a.c.a.a.a.d.b_2 session) {
        this.session = session;
    }

    /** createVideoEvents: for a session whose media events are natively owned, before it starts. */
    public static b_2 a(a.c.a.a.a.d.b_2 session) {
        if (session == null) {
            throw new IllegalArgumentException("AdSession is null");
        }
        if (session.configuration.mediaEventsOwner != a.c.a.a.a.d.i_2.NATIVE) {
            throw new IllegalStateException("Cannot create VideoEvents for JavaScript AdSession");
        }
        if (session.started) {
            throw new IllegalStateException("AdSession is started");
        }
        if (session.finished) {
            throw new IllegalStateException("AdSession is finished");
        }
        return new b_2(session);
    }

    /** loaded. */
    public void a(d_2 properties) {
        if (properties == null) {
            throw new IllegalArgumentException("VastProperties is null");
        }
        session.send("loaded");
        loadedProperties = properties;
    }

    /** start. */
    public void a(float duration, float volume) {
        if (duration <= 0) {
            throw new IllegalArgumentException("Invalid Video duration");
        }
        session.send("start " + duration + " " + volume);
    }

    /** adUserInteraction. */
    public void a(a_2 interactionType) {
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
