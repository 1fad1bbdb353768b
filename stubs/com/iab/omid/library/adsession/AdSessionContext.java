// Stand-in for the Open Measurement SDK's AdSessionContext (the OM SDK is not served): keeps what it is given.
package com.iab.omid.library.adsession;

import android.webkit.WebView;

import java.util.List;

/**
 * Fields are kept as given, while the SDK's create methods reject a null partner.
 */
public final class AdSessionContext {
    public final Partner partner;
    public final WebView webView;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String contentUrl;
    public final String customReferenceData;
    public final AdSessionContextType type;

    public AdSessionContext(Partner partner, WebView webView, String omidJsScriptContent, List<VerificationScriptResource> verificationScriptResources,
                            String contentUrl, String customReferenceData, AdSessionContextType type) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = verificationScriptResources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.type = type;
    }
}
