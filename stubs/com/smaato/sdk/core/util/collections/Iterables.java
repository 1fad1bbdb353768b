// Stand-in for the ad SDK's collection helpers com.smaato.sdk.core.util.collections.Iterables.
package com.smaato.sdk.core.util.collections;

import com.smaato.sdk.core.util.fi.Consumer;

import java.util.function.Predicate;

public final class Iterables {
    private Iterables() {
    }

    public static <T> void forEach(Iterable<T> items, Consumer<T> action) {
        for (T item : items) {
            action.accept(item);
        }
    }

    /** The first item the predicate accepts, or null. */
    public static <T> T filterFirst(Iterable<T> items, Predicate<T> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }
}
