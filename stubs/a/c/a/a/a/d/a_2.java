// Stand-in for the Open Measurement SDK's AdEvents (the OM SDK is not served): records the events on its session.
package a.c.a.a.a.d;

public final class a_2 {
    public final b_2 session;

    private a_2(b_2 session) {
        this.session = session;
    }

    /** createAdEvents: one per session, before it finishes. */
    public static a_2 a(b_2 session) {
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
        return new a_2(session);
    }

    /** impressionOccurred. */
    public void a() {
        session.send("impression");
    }
}
