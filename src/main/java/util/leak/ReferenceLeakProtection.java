/*
 * Runs a destructor action once a watched object becomes phantom reachable. listenToObject creates
 * a phantom reference on a shared queue and maps it to its action. A background thread started in
 * the constructor polls that queue every 100 ms, removes each queued reference's action from the
 * map and runs it on that thread.
 */
package util.leak;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.memory.LeakProtection;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.HashMap;
import java.util.Map;

public final class ReferenceLeakProtection implements LeakProtection {

    @NonNull
    private final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
    /**
     * Holding each LeakReference as a map key keeps the reference object strongly reachable, which
     * it must be for the garbage collector to enqueue it.
     */
    @NonNull
    private final Map<LeakReference, Runnable> destructorActions = new HashMap<>();

    public ReferenceLeakProtection() {
        // The thread inherits daemon status from the thread that creates this object, and its loop
        // never ends.
        final Thread cleanupThread = new Thread(new LeakCleanupTask(this));
        cleanupThread.start();
    }

    private void runCleanupLoop() {
        while (true) {
            try {
                // An interrupt only ends the current sleep early; the loop keeps running.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // ignored
            }

            LeakReference claimedReference;
            while ((claimedReference = (LeakReference) referenceQueue.poll()) != null) {
                // claim lets a reference be handled only once, even if it is polled again.
                if (LeakReference.claim(claimedReference)) {
                    Runnable destructorAction = removeDestructor(claimedReference);
                    if (destructorAction != null) {
                        destructorAction.run();
                    }
                    // clear() drops the referent after its action has run, so the object's memory
                    // can be reclaimed.
                    claimedReference.clear();
                }
            }
        }
    }

    @Nullable
    private synchronized Runnable removeDestructor(@NonNull LeakReference leakReference) {
        return destructorActions.remove(leakReference);
    }

    @Override
    public synchronized void listenToObject(@NonNull Object objectToWatch, @NonNull Runnable destructorAction) {
        // References use identity equality, so registering the same object twice creates two keys,
        // and both actions run.
        LeakReference leakReference = new LeakReference(objectToWatch, referenceQueue);
        destructorActions.put(leakReference, destructorAction);
    }

    public void startCleanup() {
        runCleanupLoop();
    }

    public static final class LeakReference<T> extends PhantomReference<T> {

        private boolean claimed;

        private LeakReference(@NonNull T referent, @NonNull ReferenceQueue<? super T> q) {
            super(referent, q);
        }


        public static boolean claim(LeakReference leakReference) {
            if (leakReference.claimed) {
                return false;
            } else {
                leakReference.claimed = true;
                return true;
            }
        }
    }

}
