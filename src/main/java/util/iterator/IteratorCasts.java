package util.iterator;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Composite of functions for casting iterator to more concrete representations
 */
public final class IteratorCasts {

    /**
     * Holds only static helpers and cannot be instantiated.
     */
    private IteratorCasts() {
    }

    /**
     * Casts to ListIterator
     * @param iterator that supposed to represent {@link ListIterator}
     * @param <T> input generic type
     * @return input as {@link ListIterator}
     */
    public static <T> ListIterator<T> asListIterator(final Iterator<T> iterator) {
        // Unchecked cast: the iterator must really be a ListIterator, or a ClassCastException is
        // thrown.
        return (ListIterator<T>) iterator;
    }
}
