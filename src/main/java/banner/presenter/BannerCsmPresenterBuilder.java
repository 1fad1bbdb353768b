/*
 * Sets up the shared CSM presenter builder with a factory that turns each ad interactor into a
 * BannerCsmAdPresenterImpl. The factory picks a lookup key from the interactor's ad network. It
 * then attaches the first supplied SMABannerNetworkEvent whose network name matches that key,
 * ignoring case, together with the tracker creator and logger.
 */
package banner.presenter;

import androidx.annotation.NonNull;

import com.smaato.sdk.banner.csm.BannerCsmAdPresenter;
import com.smaato.sdk.banner.csm.BannerCsmAdPresenterImpl;
import com.smaato.sdk.banner.csm.SMABannerNetworkEvent;
import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.csm.CsmAdPresenterBuilderImpl;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.collections.Iterables;
import com.smaato.sdk.core.util.fi.Function;

public final class BannerCsmPresenterBuilder extends CsmAdPresenterBuilderImpl<BannerCsmAdPresenter> {
    public BannerCsmPresenterBuilder(@NonNull Function<CsmAdObject, CsmAdInteractor> interactorProviderFunction,
                                     @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                                     @NonNull Iterable<SMABannerNetworkEvent> networkEvents,
                                     @NonNull CsmAdResponseParser csmAdResponseParser,
                                     @NonNull Logger logger) {
        super(logger, csmAdResponseParser, interactorProviderFunction,
                adInteractor -> {
                    String className = null;
                    // A custom network is matched by its class name and any other network by its
                    // name; for example, a network named "Net" matches an event whose
                    // getNetworkName() returns "net".
                    if (adInteractor.getAdObject().getNetwork().isCustomCsmNetwork()) {
                        className = adInteractor.getAdObject().getNetwork().getClassName();
                    } else {
                        className = adInteractor.getAdObject().getNetwork().getName();
                    }
                    // The copy is needed because className is assigned more than once, so it is
                    // not effectively final and cannot be captured by the lambda below.
                    String finalClassName = className;
                    // Only the first match in iteration order is used, so repeated network names
                    // in networkEvents resolve to the earliest one.
                    SMABannerNetworkEvent smaBannerNetworkEvent = Iterables.filterFirst(networkEvents,
                            it -> it.getNetworkName().equalsIgnoreCase(finalClassName)
                    );
                    return new BannerCsmAdPresenterImpl(adInteractor, visibilityTrackerCreator, logger, smaBannerNetworkEvent);
                });
    }
}
