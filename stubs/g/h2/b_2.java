// Alias of kotlin.io.CloseableKt (renamed in the decompiled SDK files): forwards to the real stdlib.
package g.h2;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class b_2 {
    private b_2() {
    }

    /** The finally step of {@code use {}}: closes, keeping the first error. */
    public static void a(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
