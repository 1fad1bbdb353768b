// Stand-in for the Open Measurement SDK's AdSessionConfiguration (the OM SDK is not served): keeps what it is given.
package a.c.a.a.a.d;

public final class c_2 {
    public final f_2 creativeType;
    public final h_2 impressionType;
    public final i_2 impressionOwner;
    public final i_2 mediaEventsOwner;
    public final boolean isolateVerificationScripts;

    public c_2(f_2 creativeType, h_2 impressionType, i_2 impressionOwner, i_2 mediaEventsOwner,
               boolean isolateVerificationScripts) {
        this.creativeType = creativeType;
        this.impressionType = impressionType;
        this.impressionOwner = impressionOwner;
        this.mediaEventsOwner = mediaEventsOwner == null ? i_2.NONE : mediaEventsOwner;
        this.isolateVerificationScripts = isolateVerificationScripts;
    }
}
