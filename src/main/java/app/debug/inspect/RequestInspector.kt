/*
 * Keeps a list of pending requests and, when a response string contains a request's quoted ID,
 * logs that pair and drops the request.
 */
package app.debug.inspect

import android.util.Log

object RequestInspector {
    private const val TAG = "RequestInspect"

    private val inspectRequests = ArrayList<AdvertiseRequest>()

    fun onResponse(context: String) {
        val iterator = inspectRequests.iterator()
        while (iterator.hasNext()) {
            val request = iterator.next()
            // For example, requestId 7 matches "('7'" but not "('17'", because "('" must come
            // right before the ID.
            val match = context.contains("('${request.requestId}'")
            if (match) {
                // Removing through the iterator avoids a ConcurrentModificationException, and
                // every matching request is removed, not only the first.
                iterator.remove()
                Log.d(TAG, "inspect response : [${request.requestId}], request=[$request], response=[$context]")
            }
        }

        if (inspectRequests.size > 0) {
            Log.d(TAG, "checkInspect: remain=>[${inspectRequests.size}]")
        }
    }

    fun addRequest(request: AdvertiseRequest) {
        Log.d(TAG, "inspect: [${request.requestId}], request=[${request}]")
        inspectRequests.add(request)
    }

}
