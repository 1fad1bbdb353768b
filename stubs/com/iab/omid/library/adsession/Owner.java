// Stand-in for the Open Measurement SDK's Owner (the OM SDK is not served).
package com.iab.omid.library.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
