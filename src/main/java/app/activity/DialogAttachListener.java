/*
 * Watches a date dialog's window and, when the window is detached, drops the delegate of the
 * wrapped date-set listener so the picker's callback stops reaching it.
 */
package app.activity;

import android.view.ViewTreeObserver;

import com.hyprmx.android.sdk.activity.HyprMXRequiredInformationActivity;

/**
 * Clears the wrapped date listener once the dialog window is detached.
 */
public final class DialogAttachListener implements ViewTreeObserver.OnWindowAttachListener {

    public final HyprMXRequiredInformationActivity.DetachableDateSetListener dateSetListener;

    public DialogAttachListener(HyprMXRequiredInformationActivity.DetachableDateSetListener dateSetListener) {
        super();
        this.dateSetListener = dateSetListener;
    }

    /**
     * No work is needed when the window attaches.
     */
    @Override
    public void onWindowAttached() {
    }

    @Override
    public void onWindowDetached() {
        // After this, a date-set event reaching the wrapper has no delegate to call.
        this.dateSetListener.delegate = null;
    }
}
