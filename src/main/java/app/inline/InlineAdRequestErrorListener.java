package app.inline;

import com.verizon.ads.AdSession;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.inlineplacement.InlineAdFactory;

import app.ads.AdRequestUtils;

/**
 * A {@link VASAds.AdRequestListener} that forwards the request result to the
 * {@link InlineAdFactory}.
 */
public final class InlineAdRequestErrorListener implements VASAds.AdRequestListener {

    /**
     * The {@link InlineAdFactory} that requested the ad.
     */
    public final InlineAdFactory factory;

    /**
     * The listener passed back to the factory.
     */
    public final InlineAdFactory.ResultListener listener;

    /**
     * Both fields are fixed here, so every result from this request goes to the same factory and
     * listener.
     */
    public InlineAdRequestErrorListener(final InlineAdFactory factory, final InlineAdFactory.ResultListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void prepare(final AdSession adSession) {
        AdRequestUtils.notifyAdRequest(this, adSession);
    }

    /**
     * Unlike InlineAdRequestListener, results go to factory.v rather than factory.B; arguments are
     * passed unchanged.
     */
    @Override
    public final void onAdReceived(final AdSession adSession, final ErrorInfo error, final boolean adDispatched) {
        // Hand the request result to the factory
        factory.v(listener, adSession, error, adDispatched);
    }
}
