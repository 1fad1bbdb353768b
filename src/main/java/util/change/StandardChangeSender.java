/*
 * Keeps a current value and a weakly held set of listeners, all guarded by one public lock that
 * subclasses can also take. A listener receives the current value as soon as it is added, then
 * each later value passed to newValue. Values are delivered on the caller's thread while the lock
 * is held.
 */
package util.change;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.notifier.ChangeNotifier;
import com.smaato.sdk.core.util.notifier.ChangeSender;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base type of {@link ChangeSender} that dispatches new values to its listeners immediately.
 *
 * @param <T> generic type
 */
public class StandardChangeSender<T> implements ChangeSender<T> {

    /**
     * Listeners are weak keys, so a listener that nothing else references can be garbage collected
     * and dropped without removeListener being called.
     */
    @NonNull
    private final Set<ChangeNotifier.Listener<T>> listeners = Collections.newSetFromMap(new WeakHashMap<ChangeNotifier.Listener<T>, Boolean>());
    @NonNull
    private volatile T value;
    /**
     * Public so that subclasses can put their own steps under the same monitor as these methods.
     */
    @NonNull
    public final Object lock = new Object();

    public StandardChangeSender(@NonNull T initialValue) {
        this.value = initialValue;
    }

    @Override
    public void addListener(@NonNull final ChangeNotifier.Listener<T> listener) {
        Objects.requireNonNull(listener, "Parameter listener cannot be null for StandardChangeSender::addListener");
        synchronized (lock) {
            // Adding the same listener again neither duplicates it nor replays the value to it.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
                listener.onNextValue(this.value);
            }
        }
    }

    @NonNull
    @Override
    public T getValue() {
        synchronized (lock) {
            return value;
        }
    }

    @Override
    public void newValue(@NonNull final T newValue) {
        Objects.requireNonNull(newValue);
        synchronized (lock) {
            // Looping over a copy keeps iteration valid when a listener adds or removes listeners
            // during its callback, which the reentrant lock allows on the same thread.
            final Set<ChangeNotifier.Listener<T>> listenersSnapshot = new HashSet<>(listeners);
            this.value = newValue;
            for (ChangeNotifier.Listener<T> listener : listenersSnapshot) {
                listener.onNextValue(value);
            }
        }
    }

    @Override
    public void removeListener(@Nullable final ChangeNotifier.Listener<T> listener) {
        synchronized (lock) {
            listeners.remove(listener);
        }
    }
}
