// Stand-in for the ad SDK's com.smaato.sdk.core.csm.CsmAdInteractor: the state of one mediated ad.
package com.smaato.sdk.core.csm;

public class CsmAdInteractor {
    private final CsmAdObject adObject;

    public CsmAdInteractor(CsmAdObject adObject) {
        this.adObject = adObject;
    }

    public CsmAdObject getAdObject() {
        return adObject;
    }
}
