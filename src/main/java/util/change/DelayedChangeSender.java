package util.change;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Type of {@link StandardChangeSender} that dispatches values passed to {@link #newValue(Object)} with a delay,
 * using the provided {@link Handler}; a newer value cancels a still pending one.
 *
 * @param <D> generic type
 */
public class DelayedChangeSender<D> extends StandardChangeSender<D> {

    @NonNull
    private final Handler handler;
    @NonNull
    private final Consumer<Runnable> cancelConsumer;
    /**
     * Example: with 500 ms, values A at 0 ms and B at 200 ms dispatch only B, at 700 ms.
     */
    private final long delayMillis;
    @Nullable
    private Runnable pendingTask;

    public DelayedChangeSender(@NonNull D initialValue, @NonNull Handler handler, long delayMillis) {
        super(initialValue);
        this.handler = Objects.requireNonNull(handler);
        this.delayMillis = delayMillis;
        this.cancelConsumer = pendingTask -> cancelPending(handler, pendingTask);
    }

    /**
     * Method that cancels pending task, resets the holder and stops execution of listeners on newly provided value
     */
    private void cancelPending(Handler handler, Runnable pendingTask) {
        handler.removeCallbacks(pendingTask);
        this.pendingTask = null;
    }

    /**
     * Runs on the handler's thread. The stored value only changes here, so getValue returns the
     * old value until then.
     */
    private void dispatchValue(D value) {
        super.newValue(value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void newValue(@NonNull final D value) {
        synchronized (lock) {
            // Any pending task is cancelled, so only the latest value is delivered.
            Objects.onNotNull(this.pendingTask, cancelConsumer);

            // The lambda captures this value, so each task sends the value it was created for.
            this.pendingTask = () -> dispatchValue(value);
            handler.postDelayed(pendingTask, delayMillis);
        }
    }
}
