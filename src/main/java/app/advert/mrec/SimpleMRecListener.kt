/*
 * Settles one action from ad events: the configured success event resolves it with true, Error
 * rejects it with the event payload, and any other event is ignored.
 */
package app.advert.mrec

import android.util.Log
import app.advertise.AdvertiseAction
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

class SimpleMRecListener(private val successEvent: MRecAdEvent, private val advertiseAction: AdvertiseAction) :
    MRecAdListener {
    override fun onAdEvent(event: MRecAdEvent, args: Any?) {
        @Suppress("TooGenericExceptionCaught")
        try {
            when (event) {
                // Branches are checked in order, so if successEvent is Error itself, the action is
                // resolved rather than rejected.
                successEvent -> {
                    advertiseAction.resolve(true)
                }

                MRecAdEvent.Error -> {
                    advertiseAction.reject(args)
                }

                else -> {
                }
            }
        } catch (e: Exception) {
            // A failure while settling is only logged, so the caller of onAdEvent never sees it.
            Log.e(TAG, "onEvent: successEvent=>[$successEvent], event=>[$event], args=>[$args]")
        }
    }

    companion object {
        private const val TAG = "SimpleMRecListener"
    }
}
