// Alias of kotlin.jvm.internal.Intrinsics (renamed in the decompiled SDK files): forwards to the real stdlib.
package g.k2.v;

import kotlin.jvm.internal.Intrinsics;

public final class f0 {
    private f0() {
    }

    public static void q(Object value, String parameterName) {
        Intrinsics.checkParameterIsNotNull(value, parameterName);
    }

    public static void h(Object value, String expression) {
        Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static void L() {
        Intrinsics.throwNpe();
    }

    public static void S(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean g(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
