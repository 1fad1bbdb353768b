package app.di;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

/**
 * Hands out the same name shaper instance on every request.
 */
public final class PresenterNameShaperClassFactory implements ClassFactory {
    public final AdPresenterNameShaper nameShaper;

    public PresenterNameShaperClassFactory(AdPresenterNameShaper nameShaper) {
        this.nameShaper = nameShaper;
    }

    @Override
    public Object get(final DiConstructor constructor) {
        // The shaper and constructor are passed to this call first, and its result is not used.
        SmaatoSdk._lambda$null$0(nameShaper, constructor);
        return nameShaper;
    }
}
