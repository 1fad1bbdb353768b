// Alias of kotlin.text.StringsKt (renamed in the decompiled SDK files): forwards to the real stdlib.
package g.s2;

import kotlin.text.StringsKt;

public final class u {
    private u() {
    }

    /** String?.equals(other, ignoreCase) */
    public static boolean K1(String value, String other, boolean ignoreCase) {
        return StringsKt.equals(value, other, ignoreCase);
    }
}
