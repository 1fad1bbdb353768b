// Alias of kotlinx.coroutines.Dispatchers (renamed in the decompiled SDK files): forwards to the real library.
package h.b;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public final class b1 {
    private b1() {
    }

    /** Dispatchers.Main */
    public static MainCoroutineDispatcher c() {
        return Dispatchers.getMain();
    }
}
