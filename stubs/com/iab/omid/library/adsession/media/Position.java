// Stand-in for the Open Measurement SDK's media Position (the OM SDK is not served).
package com.iab.omid.library.adsession.media;

/**
 * Lacks the SDK's PREROLL, MIDROLL and POSTROLL.
 */
public enum Position {
    STANDALONE
}
