// Stand-in for the Open Measurement SDK's FriendlyObstructionPurpose (the OM SDK is not served).
package com.iab.omid.library.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS, CLOSE_AD, NOT_VISIBLE, OTHER
}
