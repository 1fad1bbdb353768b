/*
 * Provides one shared raw Function instance whose apply returns its argument unchanged, including
 * null.
 */
package util.function;

import com.smaato.sdk.core.util.fi.Function;

/**
 * Identity {@link Function} implementation.
 */
public final class IdentityFunction implements Function {

    public static final IdentityFunction INSTANCE  = new IdentityFunction();

    @Override
    public Object apply(Object object) {
        return object;
    }
}
