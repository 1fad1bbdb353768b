// Stand-in for the Open Measurement SDK's VerificationScriptResource (the OM SDK is not served): keeps what it is given.
package a.c.a.a.a.d;

import java.net.URL;

public final class k {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    public k(String vendorKey, URL resourceUrl, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
