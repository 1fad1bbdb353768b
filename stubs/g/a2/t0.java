// Alias of kotlin.collections.MapsKt (renamed in the decompiled SDK files): forwards to the real stdlib.
package g.a2;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class t0 {
    private t0() {
    }

    /** mutableMapOf(pairs) */
    @SafeVarargs
    public static <K, V> Map<K, V> j0(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mutableMapOf(pairs);
    }

    /** mapOf(pairs) */
    @SafeVarargs
    public static <K, V> Map<K, V> W(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
