// Alias of kotlinx.coroutines.CoroutineScopeKt (renamed in the decompiled SDK files): forwards to the real library.
package h.b;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class o0 {
    private o0() {
    }

    /** MainScope() */
    public static CoroutineScope b() {
        return CoroutineScopeKt.MainScope();
    }

    /** scope.cancel(cause); bit 0 of defaults means no cause. */
    public static void f(CoroutineScope scope, CancellationException cause, int defaults, Object marker) {
        CoroutineScopeKt.cancel(scope, (defaults & 1) != 0 ? null : cause);
    }
}
