// Alias of kotlinx.coroutines.SupervisorKt (renamed in the decompiled SDK files): forwards to the real library.
package h.b;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class e3 {
    private e3() {
    }

    /** SupervisorJob(parent); bit 0 of defaults means no parent. */
    public static CompletableJob c(Job parent, int defaults, Object marker) {
        return SupervisorKt.SupervisorJob((defaults & 1) != 0 ? null : parent);
    }
}
