// Stand-in for the Open Measurement SDK's ImpressionType (the OM SDK is not served).
package com.iab.omid.library.adsession;

/**
 * Only one of the SDK's impression types.
 */
public enum ImpressionType {
    BEGIN_TO_RENDER
}
