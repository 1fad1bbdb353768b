package app.ads.interstitial.mapping

import android.util.Log
import app.advertise.AdvertiseAction
import app.advertise.BaseAdvertise
import app.event.EventResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.utils.EventUtils

/**
 * Maps the "reload" and "show" actions onto the subclass's load and show methods. Ad events are
 * forwarded to JS under the "AndroidInterstitial" name.
 */
abstract class InterstitialAdvertise : BaseAdvertise() {
    /**
     * This listener only logs. Events from the load started in release() reach neither JS nor any
     * pending action.
     */
    protected object LoadAdvertiseListener : InterstitialAdListener {
        override fun onEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>?) {
            Log.d(
                TAG,
                "loadAdvertise: event=>[${event}], args=>[${args}]"
            )
        }
    }

    abstract fun loadAdvertise(parameters: JSONObject?, listener: InterstitialAdListener)
    abstract fun showAdvertise(parameters: JSONObject?, listener: InterstitialAdListener)

    override fun release() {
        // Release does not tear anything down: it starts a fresh load with null parameters, and
        // its events are only logged.
        loadAdvertise(null, LoadAdvertiseListener)
    }

    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        // Any action other than "reload" or "show" returns false and is left unhandled here.
        return when (advertiseAction.action) {
            "reload" -> {
                reloadAd(advertiseAction)
                true
            }

            "show" -> {
                showAd(advertiseAction)
                true
            }

            else -> false
        }
    }

    private fun reloadAd(advertiseAction: AdvertiseAction) {
        loadAdvertise(advertiseAction.parameters, object : InterstitialAdListener {
            override fun onEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>?) {
                Log.d(
                    TAG,
                    "onReloadInterstitialAd: event=>[${event}], args=>[${args}]"
                )
                // Forward the ad event to the JS side and settle the action on load or error
                when (event) {
                    // Requested is only reported. Error both reports and settles the action with the
                    // error args, and Loaded settles it with true.
                    InterstitialAdEvent.Requested -> reportEvent("request", args)
                    InterstitialAdEvent.Error -> {
                        reportEvent("error", args)
                        advertiseAction.reportError(args)
                    }

                    InterstitialAdEvent.Loaded -> {
                        reportEvent("loaded", args)
                        advertiseAction.complete(true)
                    }

                    else -> {}
                }
            }
        })
    }

    private fun showAd(advertiseAction: AdvertiseAction) {
        showAdvertise(advertiseAction.parameters, object : InterstitialAdListener {
            override fun onEvent(event: InterstitialAdEvent, args: HashMap<String, Any?>?) {
                Log.d(
                    TAG,
                    "onShowInterstitialAd: event=>[${event}], args=>[${args}]"
                )
                // Forward the ad event to the JS side and settle the action on close or error
                when (event) {
                    // While the ad is on screen the action stays pending, because it settles on
                    // Closed and not on Displayed. Clicked and Requested are only reported.
                    InterstitialAdEvent.Requested -> reportEvent("request", args)
                    InterstitialAdEvent.Error -> {
                        reportEvent("error", args)
                        advertiseAction.reportError(args)
                    }

                    InterstitialAdEvent.Displayed -> {
                        reportEvent("show", args)
                        // Besides the JS event, Displayed also sends a separate app event.
                        EventUtils.sendEvent("InterstitialAdvertiseEvents.Display")
                    }

                    InterstitialAdEvent.Closed -> {
                        reportEvent("close", args)
                        advertiseAction.complete(true)
                    }

                    InterstitialAdEvent.Clicked -> {
                        reportEvent("click", args)
                    }

                    else -> {}
                }
            }
        })
    }

    private fun reportEvent(eventName: String, args: HashMap<String, Any?>?): EventResult {
        // Null args become an empty map, so JS always gets an object.
        return EventUtils.sendJsEvent("AndroidInterstitial", eventName, args ?: HashMap())
    }

    companion object {
        private const val TAG = "InterstitialAdvertise"
    }
}
