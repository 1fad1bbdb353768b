/*
 * Wraps an iterator and maps each element through the subclass's transform when next returns it.
 * hasNext and remove go straight to the wrapped iterator, so remove deletes the underlying
 * element.
 */
package util.iterator;

import com.smaato.sdk.core.util.Objects;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {

    public final Iterator<? extends F> backingIterator;

    public TransformingIterator(final Iterator<? extends F> backingIterator) {
        this.backingIterator = Objects.requireNonNull(backingIterator);
    }

    @Override
    public boolean hasNext() {
        return backingIterator.hasNext();
    }

    @Override
    public T next() {
        return transform(backingIterator.next());
    }

    @Override
    public void remove() {
        backingIterator.remove();
    }

    public abstract T transform(final F element);
}
