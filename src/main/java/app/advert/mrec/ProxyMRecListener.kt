/*
 * Fans each event out to the added listeners in insertion order. An exception from one listener is
 * logged and swallowed, so the later listeners still run.
 */
package app.advert.mrec

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

class ProxyMRecListener : MRecAdListener {
    /**
     * Duplicates are kept, so a listener added twice receives each event twice.
     */
    private val proxyListeners: MutableList<MRecAdListener> = ArrayList()

    override fun onAdEvent(event: MRecAdEvent, args: Any?) {
        for (listener in proxyListeners) {
            @Suppress("TooGenericExceptionCaught")
            try {
                listener.onAdEvent(event, args)
            } catch (e: Exception) {
                Log.e(TAG, "onEvent: event=>[$event], args=>[$args]", e)
            }
        }
    }

    fun addListener(listener: MRecAdListener) {
        proxyListeners.add(listener)
    }

    companion object {
        private const val TAG = "ProxyMRecListener"
    }
}
