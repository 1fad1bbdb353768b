/*
 * Routes the "reload", "show" and "hide" actions to the abstract load, show and hide methods. Each
 * call gets a listener that settles the action when the matching event arrives. For "show", events
 * fan out through a proxy, so the action is resolved on Display and an app-level Display event is
 * also sent through EventUtils. Other action names go to the base class. An exception thrown while
 * dispatching is logged and reported through the action's error call instead of propagating.
 */
package app.advert.mrec

import android.util.Log
import app.advertise.AdvertiseAction
import app.advertise.BaseAdvertise
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.mrec.MRecAdEvent
import com.evdetia.gameshell.utils.EventUtils

abstract class MRecAdvertise : BaseAdvertise() {

    /**
     * Only logs each event, so nothing waits on the outcome of a call that uses it.
     */
    object LogMRecListener : MRecAdListener {
        override fun onAdEvent(event: MRecAdEvent, args: Any?) {
            Log.d("MRecAdvertise", "loadAdvertise: event=>[$event], args=>[$args]")
        }
    }

    /**
     * Sends the app-level event only for Display; every other event is ignored.
     */
    object DisplayEventListener : MRecAdListener {
        override fun onAdEvent(event: MRecAdEvent, args: Any?) {
            when (event) {
                MRecAdEvent.Display -> {
                    EventUtils.sendEvent("MRecAdvertiseEvents.Display")
                }

                else -> {
                    // nothing
                }
            }
        }

    }

    /**
     * Release runs a load with no parameters and the log-only listener, so no action is settled by
     * it.
     */
    override fun release() {
        loadAd(null, LogMRecListener)
    }

    abstract fun loadAd(parameters: JSONObject?, listener: MRecAdListener)
    abstract fun showAd(parameters: JSONObject?, listener: MRecAdListener)
    abstract fun hideAd(parameters: JSONObject?, listener: MRecAdListener)

    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        @Suppress("TooGenericExceptionCaught")
        try {
            when (advertiseAction.name) {
                "reload" -> {
                    val parameters = advertiseAction.parameters
                    // Loaded resolves the action with true; Error rejects it with the event
                    // payload.
                    loadAd(parameters, SimpleMRecListener(MRecAdEvent.Loaded, advertiseAction))
                    return true
                }

                "show" -> {
                    val parameters = advertiseAction.parameters

                    // The proxy calls listeners in the order they were added, so the action is
                    // settled before the Display event is sent.
                    val proxyListener = ProxyMRecListener()
                    proxyListener.addListener(SimpleMRecListener(MRecAdEvent.Display, advertiseAction))
                    proxyListener.addListener(DisplayEventListener)

                    showAd(parameters, proxyListener)
                    return true
                }

                "hide" -> {
                    val parameters = advertiseAction.parameters
                    hideAd(parameters, SimpleMRecListener(MRecAdEvent.Close, advertiseAction))
                    return true
                }

                else -> {
                    // The base class decides whether unknown names count as handled, and its
                    // result is returned unchanged.
                    return super.handleAdvertiseAction(advertiseAction)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "onHandlePostAction: action=>[$advertiseAction]", e)
            advertiseAction.error("handle post action [${advertiseAction.name}] error. message=>${e.message}")
        }
        // Reached only after a caught exception, which has settled the action with its error.
        return true
    }

    companion object {
        private const val TAG = "MRecAdvertise"
    }

}
