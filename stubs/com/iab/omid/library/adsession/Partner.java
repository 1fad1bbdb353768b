// Stand-in for the Open Measurement SDK's Partner (the OM SDK is not served).
package com.iab.omid.library.adsession;

/**
 * No check for an empty name or version, unlike Partner.createPartner.
 */
public final class Partner {
    public final String name;
    public final String version;

    public Partner(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
