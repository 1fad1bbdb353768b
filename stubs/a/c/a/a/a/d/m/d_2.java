// Stand-in for the Open Measurement SDK's media VastProperties (the OM SDK is not served): keeps what it is given.
package a.c.a.a.a.d.m;

public final class d_2 {
    public final boolean skippable;
    public final Float skipOffset;
    public final boolean autoPlay;
    public final c_2 position;

    public d_2(boolean skippable, Float skipOffset, boolean autoPlay, c_2 position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }
}
