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
public final class InlineAdRequestListener implements VASAds.AdRequestListener {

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
    public InlineAdRequestListener(final InlineAdFactory factory, final InlineAdFactory.ResultListener listener) {
        this.factory = factory;
        this.listener = listener;
    }

    @Override
    public void prepare(final AdSession adSession) {
        AdRequestUtils.notifyAdRequest(this, adSession);
    }

    /**
     * Passes all three arguments unchanged to factory.B, together with the stored listener.
     */
    @Override
    public final void onAdReceived(final AdSession adSession, final ErrorInfo error, final boolean adDispatched) {
        // Hand the request result to the factory
        factory.B(listener, adSession, error, adDispatched);
    }
}
