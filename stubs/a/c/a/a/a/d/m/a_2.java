// Stand-in for the Open Measurement SDK's media InteractionType (the OM SDK is not served).
package a.c.a.a.a.d.m;

public enum a_2 {
    CLICK
}
