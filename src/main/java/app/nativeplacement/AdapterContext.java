/*
 * Wraps a native ad's adapter for its components, and tells whether the current thread may load
 * them by comparing its looper with the main one.
 */
package app.nativeplacement;

import android.os.Looper;

/**
 * The native ad a ComponentScope belongs to: its adapter gives the resolver of the ad's
 * components. Components are views, so they load only on the main thread.
 */
public class AdapterContext {

    /** The native ad's adapter. */
    public interface Adapter {
        Object getResolver();
    }

    private final Adapter adapter;

    public AdapterContext(Adapter adapter) {
        this.adapter = adapter;
    }

    public static boolean canLoadComponents() {
        // A thread without a looper gets null here, so it gets false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public Adapter getAdapter() {
        return adapter;
    }
}
