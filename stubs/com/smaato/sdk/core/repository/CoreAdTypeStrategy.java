// Stand-in for the ad SDK's com.smaato.sdk.core.repository.CoreAdTypeStrategy: what an ad is cached under (its params and presenter type).
package com.smaato.sdk.core.repository;

import com.smaato.sdk.core.ad.AdPresenter;

public abstract class CoreAdTypeStrategy {
    protected final String publisherId;
    protected final String adSpaceId;

    protected CoreAdTypeStrategy(String publisherId, String adSpaceId) {
        this.publisherId = publisherId;
        this.adSpaceId = adSpaceId;
    }

    public abstract Iterable<?> getParams();

    public abstract Class<? extends AdPresenter> getAdPresenterClass();
}
