// Stand-in for the Open Measurement SDK's media Position (the OM SDK is not served).
package a.c.a.a.a.d.m;

public enum c_2 {
    STANDALONE
}
