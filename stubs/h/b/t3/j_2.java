// Alias of kotlinx.coroutines.channels.BroadcastChannelKt (renamed in the decompiled SDK files): forwards to the real library.
package h.b.t3;

import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;

public final class j_2 {
    private j_2() {
    }

    /** BroadcastChannel(capacity) */
    public static <E> BroadcastChannel<E> a(int capacity) {
        return BroadcastChannelKt.BroadcastChannel(capacity);
    }
}
