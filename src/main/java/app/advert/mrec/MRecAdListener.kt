/*
 * Callback through which MRec ad code reports each event with an optional payload.
 */
package app.advert.mrec

import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent

interface MRecAdListener {
    fun onAdEvent(event: MRecAdEvent, args: Any?)
}
