/*
 * A Runnable that hands its thread to the owner's cleanup loop, which never returns.
 */
package util.leak;

public final class LeakCleanupTask implements Runnable {
    public final ReferenceLeakProtection owner;

    public LeakCleanupTask(ReferenceLeakProtection owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.startCleanup();
    }
}
