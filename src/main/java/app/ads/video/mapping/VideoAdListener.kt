/*
 * Receives each video ad event with an optional argument map.
 */
package app.ads.video.mapping

import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

interface VideoAdListener {
    fun onEvent(eventType: VideoAdEvent, args: HashMap<String, Any?>?)
}
