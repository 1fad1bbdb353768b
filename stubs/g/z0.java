// Alias of kotlin.TuplesKt (renamed in the decompiled SDK files): forwards to the real stdlib.
package g;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class z0 {
    private z0() {
    }

    /** {@code a to b} */
    public static <A, B> Pair<A, B> a(A first, B second) {
        return TuplesKt.to(first, second);
    }
}
