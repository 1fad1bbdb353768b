// Stand-in for the Open Measurement SDK's Partner (the OM SDK is not served), under the renamed name the ad-SDK files use.
package a.c.a.a.a.d;

public final class j_2 {
    public final String name;
    public final String version;

    public j_2(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
