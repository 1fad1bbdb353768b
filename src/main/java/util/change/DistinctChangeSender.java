package util.change;

import androidx.annotation.NonNull;

/**
 * Type of {@link StandardChangeSender} that dispatches only unique (distinct from previous call) value
 *
 * @param <T> generic type
 */
public class DistinctChangeSender<T> extends StandardChangeSender<T> {
    public DistinctChangeSender(@NonNull T initialValue) {
        super(initialValue);
    }

    @Override
    public void newValue(@NonNull T value) {
        // Compared with equals. Example: while the value is "a", sending "a" notifies nobody. A
        // null value throws at this call.
        if (!value.equals(getValue())) {
            super.newValue(value);
        }
    }
}
