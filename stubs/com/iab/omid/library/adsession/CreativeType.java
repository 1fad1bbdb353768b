// Stand-in for the Open Measurement SDK's CreativeType (the OM SDK is not served).
package com.iab.omid.library.adsession;

/**
 * Only VIDEO; the SDK also has display and audio types.
 */
public enum CreativeType {
    VIDEO
}
