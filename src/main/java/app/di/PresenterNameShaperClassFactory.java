/*
 * Gives the dependency-injection container the same AdPresenterNameShaper passed at construction
 * on every request, whatever DiConstructor is passed.
 */
package app.di;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class PresenterNameShaperClassFactory implements ClassFactory {
    public final AdPresenterNameShaper nameShaper;

    public PresenterNameShaperClassFactory(AdPresenterNameShaper nameShaper) {
        this.nameShaper = nameShaper;
    }

    @Override
    public Object get(final DiConstructor constructor) {
        return nameShaper;
    }
}
