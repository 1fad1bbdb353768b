// Stand-in for the Open Measurement SDK's Owner (the OM SDK is not served).
package a.c.a.a.a.d;

public enum i_2 {
    NATIVE, JAVASCRIPT, NONE
}
