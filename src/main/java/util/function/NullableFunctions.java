/*
 * Exposes the shared identity NullableFunction, typed for any T, and a passThrough helper that
 * returns its argument.
 */
package util.function;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.NullableFunction;

/**
 * Composite of utility functions about {@link NullableFunction}s.
 */
public final class NullableFunctions {

    @NonNull
    public static <T> NullableFunction<T, T> identity() {
        // The raw singleton is returned as NullableFunction<T, T> through an unchecked conversion,
        // so one instance serves every T.
        return IdentityNullableFunction.INSTANCE;
    }

    public static Object passThrough(Object object) {
        return object;
    }
}
