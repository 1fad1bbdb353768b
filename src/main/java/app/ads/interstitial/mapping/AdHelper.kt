/*
 * Keeps interstitial listeners in a list guarded by its own monitor and fans events out to them.
 * Every event first passes reportEvent, which sends a ReportBuilder event only for the five mapped
 * event types. dispatchEvent then calls a snapshot of all the listeners, while notifyListener
 * calls just one. Subclasses such as the MAX helper call dispatchEvent from SDK callbacks.
 */
package app.ads.interstitial.mapping

import android.util.Log
import app.report2.ReportBuilder
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * Hands interstitial events to the registered listeners and reports them. A listener is dropped
 * after Loaded, Error or Closed.
 */
open class AdHelper {
    private val listeners = ArrayList<InterstitialAdListener>()

    fun addListener(listener: InterstitialAdListener): Boolean {
        synchronized(listeners) {
            listeners.add(listener)
        }
        // Always returns true, and a listener added twice is kept twice and notified twice.
        return true
    }

    /**
     * Reaches only the given listener, registered or not.
     */
    fun notifyListener(listener: InterstitialAdListener, event: InterstitialAdEvent, args: HashMap<String, Any?>) {
        reportEvent(event, args)
        listener.onEvent(event, args)
    }

    fun dispatchEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>) {
        reportEvent(event, args)
        // A snapshot, so listeners may register new ones while they are called.
        val targets = synchronized(listeners) {
            ArrayList(listeners).also {
                when (event) {
                    // Loaded, Error and Closed end a request, so every listener that receives them
                    // is unregistered. Later events reach only listeners added afterwards.
                    InterstitialAdEvent.Loaded, InterstitialAdEvent.Error, InterstitialAdEvent.Closed -> listeners.removeAll(it)
                    else -> {}
                }
            }
        }
        for (listener in targets) {
            try {
                // Listeners run outside the lock, and an exception from one is logged so that the
                // remaining listeners are still called.
                listener.onEvent(event, args)
            } catch (e: Exception) {
                Log.e(TAG, "dispatchEvent: event=>[$event]", e)
            }
        }
    }

    /**
     * Nothing is queued: an event reaches the listeners registered when it happens.
     */
    open fun flush() {}

    private fun reportEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>) {
        // Events with no mapping, e.g. Loaded, are not reported.
        reportEvents[event]?.let { ReportBuilder.sendEvent(it, args) }
    }

    companion object {
        private const val TAG = "AdHelper"
        private val reportEvents = hashMapOf(
            InterstitialAdEvent.Requested to ReportEvents.InterstitialAdRequest,
            InterstitialAdEvent.Displayed to ReportEvents.InterstitialAdDisplay,
            InterstitialAdEvent.Clicked to ReportEvents.InterstitialAdClick,
            InterstitialAdEvent.Closed to ReportEvents.InterstitialAdComplete,
            InterstitialAdEvent.Error to ReportEvents.InterstitialAdError
        )
    }
}
