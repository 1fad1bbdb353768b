/*
 * Extends the transforming wrapper with list-iterator navigation. previous maps elements through
 * transform just as next does, while hasPrevious and the index queries pass straight to the
 * wrapped list iterator.
 */
package util.iterator;

import java.util.ListIterator;

public abstract class TransformingListIterator<F, T> extends TransformingIterator<F, T> implements ListIterator<T> {

    public TransformingListIterator(final ListIterator<? extends F> backingIterator) {
        super(backingIterator);
    }

    @Override
    public final boolean hasPrevious() {
        // The cast cannot fail, because the constructor accepts only a ListIterator as the backing
        // iterator.
        return IteratorCasts.asListIterator(backingIterator).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        return IteratorCasts.asListIterator(backingIterator).nextIndex();
    }

    @Override
    public final T previous() {
        return transform(IteratorCasts.asListIterator(backingIterator).previous());
    }

    @Override
    public final int previousIndex() {
        return IteratorCasts.asListIterator(backingIterator).previousIndex();
    }

    @Override
    public void set(T t) {
        // Writing through this iterator is not supported; set and add always throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(T t) {
        throw new UnsupportedOperationException();
    }
}
