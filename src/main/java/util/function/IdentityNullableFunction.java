/*
 * Provides one shared raw NullableFunction that returns its argument unchanged; the result of
 * passThrough is discarded and does not change the output.
 */
package util.function;

import com.smaato.sdk.core.util.fi.NullableFunction;

public final class IdentityNullableFunction implements NullableFunction {

    public static final IdentityNullableFunction INSTANCE = new IdentityNullableFunction();

    @Override
    public Object apply(Object object) {
        NullableFunctions.passThrough(object);
        return object;
    }
}
