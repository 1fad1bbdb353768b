/*
 * Contract for a page-ready timer that can be scheduled with a timeout listener or cancelled.
 */
package app.activity;

import org.jetbrains.annotations.NotNull;

public interface AdTimer {

    void cancel();

    void scheduleAt(long timeout, @NotNull PageReadyTimeoutListener listener);
}
