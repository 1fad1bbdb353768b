// Stand-in for the Open Measurement SDK's AdSessionContext (the OM SDK is not served): keeps what it is given.
package a.c.a.a.a.d;

import android.webkit.WebView;

import java.util.List;

public final class d_2 {
    public final j_2 partner;
    public final WebView webView;
    public final String omidJsScriptContent;
    public final List<k> verificationScriptResources;
    public final String contentUrl;
    public final String customReferenceData;
    public final e_2 type;

    public d_2(j_2 partner, WebView webView, String omidJsScriptContent, List<k> verificationScriptResources,
               String contentUrl, String customReferenceData, e_2 type) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = verificationScriptResources;
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
        this.type = type;
    }
}
