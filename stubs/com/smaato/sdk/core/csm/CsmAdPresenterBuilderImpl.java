// Stand-in for the ad SDK's com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl: a mediated ad gives an interactor, the interactor a presenter.
package com.smaato.sdk.core.csm;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.fi.Function;

public class CsmAdPresenterBuilderImpl<P> {
    private final Function<CsmAdObject, CsmAdInteractor> interactorProvider;
    private final Function<CsmAdInteractor, P> presenterProvider;

    public CsmAdPresenterBuilderImpl(Logger logger, CsmAdResponseParser parser,
                                     Function<CsmAdObject, CsmAdInteractor> interactorProvider,
                                     Function<CsmAdInteractor, P> presenterProvider) {
        this.interactorProvider = interactorProvider;
        this.presenterProvider = presenterProvider;
    }

    public P buildAdPresenter(CsmAdObject adObject) {
        return presenterProvider.apply(interactorProvider.apply(adObject));
    }
}
