// Stand-in for the Open Measurement SDK's AdSessionContextType (the OM SDK is not served).
package com.iab.omid.library.adsession;

/**
 * Lacks the SDK's JAVASCRIPT type.
 */
public enum AdSessionContextType {
    HTML, NATIVE
}
