/*
 * Forwards the callbacks of one ad request to a NativeAdFactory. prepare passes this listener and
 * the session to AdRequestUtils. onAdReceived hands the outcome to the factory's t method along
 * with the stored result listener.
 */
package app.nativeplacement;

import com.verizon.ads.AdSession;
import com.verizon.ads.ErrorInfo;
import com.verizon.ads.VASAds;
import com.verizon.ads.nativeplacement.NativeAdFactory;

import app.ads.AdRequestUtils;

public final class NativeAdErrorRelay implements VASAds.AdRequestListener {

    public final NativeAdFactory adFactory;
    public final NativeAdFactory.ResultListener factoryListener;

    public NativeAdErrorRelay(final NativeAdFactory adFactory, final NativeAdFactory.ResultListener factoryListener) {
        this.adFactory = adFactory;
        this.factoryListener = factoryListener;
    }

    @Override
    public void prepare(final AdSession adSession) {
        AdRequestUtils.notifyAdRequest(this, adSession);
    }

    @Override
    public final void onAdReceived(final AdSession adSession,
                        final ErrorInfo errorInfo, final boolean canRetry) {
        // The session, error and retry flag go through unchanged, and the factory decides what
        // reaches the listener.
        adFactory.t(factoryListener, adSession, errorInfo, canRetry);
    }
}
