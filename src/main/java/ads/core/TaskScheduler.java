/*
 * The executor's single thread runs tasks one at a time. After shutdown it accepts no new tasks
 * but still finishes those already queued.
 */
package ads.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs the SDK's background work on one thread, until shutdown.
 */
public class TaskScheduler {
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public void shutdown() {
        executor.shutdown();
    }
}
