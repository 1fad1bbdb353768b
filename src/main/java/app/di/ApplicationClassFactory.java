/*
 * Gives the dependency-injection container the Application passed to the constructor on every
 * request, whatever DiConstructor is passed.
 */
package app.di;

import android.app.Application;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class ApplicationClassFactory implements ClassFactory {
    public final Application application;

    public ApplicationClassFactory(Application application) {
        this.application = application;
    }

    @Override
    public Object get(final DiConstructor constructor) {
        return application;
    }
}
