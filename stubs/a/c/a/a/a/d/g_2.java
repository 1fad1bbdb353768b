// Stand-in for the Open Measurement SDK's FriendlyObstructionPurpose (the OM SDK is not served).
package a.c.a.a.a.d;

public enum g_2 {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
