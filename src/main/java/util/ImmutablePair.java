/*
 * Holds two nullable values fixed at construction and returns them through the Pair accessors.
 * Equality is element-wise against any Pair, where null equals only null, and the hash mixes both
 * elements in order.
 */
package util;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Pair;

public final class ImmutablePair<F, S> extends Pair<F, S> {
    private final F first;
    private final S second;

    public ImmutablePair(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    @Nullable
    @Override
    public F first() {
        return first;
    }

    @Nullable
    @Override
    public S second() {
        return second;
    }

    @Override
    public String toString() {
        return "Pair{" +
               "first=" + first +
               ", second=" + second +
               '}';
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        // Any Pair can be equal to this one, because only first() and second() are compared and
        // the runtime class is not checked.
        if (other instanceof Pair) {
            Pair<?, ?> that = ((Pair<?, ?>) other);
            return (this.first == null ? that.first() == null : this.first.equals(that.first())) &&
                    (this.second == null ? that.second() == null : this.second.equals(that.second()));
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 1;
        // Multiplying by 1000003 before each XOR makes the hash depend on order, so swapping first
        // and second usually changes it; a null element adds 0.
        hash *= 1000003;
        hash ^= (first == null) ? 0 : first.hashCode();
        hash *= 1000003;
        hash ^= (second == null) ? 0 : second.hashCode();
        return hash;
    }
}
