// Stand-in for the Open Measurement SDK's VerificationScriptResource (the OM SDK is not served): keeps what it is given.
package com.iab.omid.library.adsession;

import java.net.URL;

/**
 * Public constructor, without the argument checks of the SDK's factory methods.
 */
public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    public VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
