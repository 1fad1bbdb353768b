/*
 * Callback that receives each banner event with its argument map.
 */
package app.ads.banner.mapping

import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent

interface BannerEventListener {
    fun onEvent(eventType: BannerAdEvent, args: HashMap<String, Any?>)
}
