// Stand-in for the Open Measurement SDK's ImpressionType (the OM SDK is not served).
package a.c.a.a.a.d;

public enum h_2 {
    BEGIN_TO_RENDER
}
