// Stands in for kotlin.jvm.internal.DefaultConstructorMarker under its renamed name: the decompiled SDK files only ever pass it as null.
package g.k2.v;

public final class u {
    private u() {
    }
}
