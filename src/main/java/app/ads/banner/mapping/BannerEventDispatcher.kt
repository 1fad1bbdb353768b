/*
 * Reports banner events to analytics through a fixed event map and forwards each event to one
 * cached listener. Calls to setListener and sendEventToListener take the same lock, so the
 * listener is swapped and used atomically. The analytics report is sent before the listener is
 * called. The listener is cleared after a terminal event, so a new one must be set for later
 * events.
 */
package app.ads.banner.mapping

import android.util.Log
import app.report2.ReportBuilder
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

open class BannerEventDispatcher {
    /**
     * Only Display has a mapping, so every other event reaches the listener without being
     * reported.
     */
    private val bannerAdEvent2ReportEventMap: HashMap<BannerAdEvent, ReportEvents> = hashMapOf(
        BannerAdEvent.Display to ReportEvents.BannerAdDisplay
    )
    private val tag = "BannerListenerHelper"
    /**
     * Null means events are only reported and not forwarded.
     */
    private var cachedListener: BannerEventListener? = null

    // Reports the analytics event mapped to this banner event, if there is one.
    private fun reportEvent(event: BannerAdEvent) {
        try {
            val events = bannerAdEvent2ReportEventMap[event]
            if (events != null) {
                ReportBuilder.report(events)
            }
        } catch (e: Exception) {
            Log.e(tag, "sendEventToListener: ", e)
        }
    }

    /**
     * Reports the display and notifies the listener.
     */
    open fun sendDisplayEvent() {
        sendEventToListener(BannerAdEvent.Display)
    }

    /**
     * Replaces any previous listener without notifying it, and always returns true.
     */
    fun setListener(listener: BannerEventListener): Boolean {
        synchronized(this) {
            cachedListener = listener
        }
        return true
    }

    open fun sendEventToListener(event: BannerAdEvent, args: HashMap<String, Any?> = hashMapOf()) {
        // This runs outside the lock, so a report is sent even when no listener is set.
        reportEvent(event)
        synchronized(this) {
            cachedListener?.onEvent(event, args)
            // The listener is dropped once a terminal event has been delivered.
            when (event) {
                BannerAdEvent.Loaded,
                BannerAdEvent.Error,
                BannerAdEvent.Close
                    -> cachedListener = null
                else -> {}
            }
        }
    }

    open fun release() {}
}
