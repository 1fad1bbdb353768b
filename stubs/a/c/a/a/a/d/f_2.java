// Stand-in for the Open Measurement SDK's CreativeType (the OM SDK is not served).
package a.c.a.a.a.d;

public enum f_2 {
    VIDEO
}
