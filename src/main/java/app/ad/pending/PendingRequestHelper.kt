/*
 * Keeps a shared map of pending requests keyed by full name; create registers or replaces an
 * entry, and the other calls look it up, ignoring unknown names.
 */
package app.ad.pending

import android.util.Log
import com.evdetia.gameshell.bridge.context.advertise.utils.PendingRequest

object PendingRequestHelper {
    private val pendingMap = HashMap <String, PendingRequest>()
    private const val baseDelayTime = 15 * 1000L
    private const val TAG = "PendingRequestHelper"

    fun create(name: String,
               time: Long = baseDelayTime,
               doCalling: () -> Boolean): PendingRequest {
        // The request gets only the last dot segment, so "reward.show" becomes "show", while the
        // map key stays the full name.
        val request = PendingRequest(name.split(".").last(), time, doCalling)
        pendingMap[name] = request
        return request
    }

    fun retry(name: String) {
        Log.d(TAG, "doRetry: $name")
        pendingMap[name]?.retryRequest()
    }

    fun cancel(name: String) {
        // Cancelling reports success on the stored request and leaves it in the map.
        pendingMap[name]?.onSuccess()
    }

    fun find(name: String): PendingRequest? {
        return pendingMap[name]
    }
}
