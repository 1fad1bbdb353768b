// Stand-in for the Open Measurement SDK's AdSessionContextType (the OM SDK is not served).
package a.c.a.a.a.d;

public enum e_2 {
    HTML, NATIVE
}
