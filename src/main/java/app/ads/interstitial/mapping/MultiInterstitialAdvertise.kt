/*
 * Routes interstitial load and show requests to child InterstitialAdvertise instances keyed by a
 * type string. Children come from the subclass's createInterstitialAd through createClient and are
 * kept only if registration succeeds. loadAdvertise and showAdvertise wrap the caller's listener
 * in a callback, read the type and "options" from the parameters, and hand them to the matching
 * child. The child's events then reach the inherited reload and show listeners, which settle the
 * action. Failures on this path reach the listener as an Error event.
 */
package app.ads.interstitial.mapping

import android.util.Log
import app.advertise.AdvertiseClient
import app.advertise.AdvertiseClientFactory
import app.bridge.config.BridgeConfig as AdConfig
import app.ad.pending.JsonParams
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent

abstract class MultiInterstitialAdvertise : InterstitialAdvertise(), AdvertiseClientFactory {
    /**
     * Keyed by type name. A second appendTypedAd with the same name replaces the earlier entry.
     */
    private val typedInterstitialAds = mutableMapOf<String, InterstitialAdvertise>()

    /**
     * Children are initialized only after the base check passes, and their outcome never changes
     * the result: a child that throws is logged, stays in the map, and true is still returned.
     */
    override fun canInitialize(config: AdConfig): Boolean {
        return if (super.canInitialize(config)) {
            initializeAds(config)
            true
        } else {
            false
        }
    }

    private fun initializeAds(config: AdConfig) {
        typedInterstitialAds.forEach {
            try {
                it.value.initialize(getContext(), config)
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "onInitialize: initialize interstitial ad error! type=>[${it.key}]",
                    e
                )
            }
        }
    }

    /**
     * Returns null when the subclass yields no ad, when appendTypedAd refuses it, or when either
     * throws.
     */
    override fun createClient(type: String, configs: JSONObject): AdvertiseClient? {
        return try {
            createInterstitialAd(type, configs)?.let {
                if (appendTypedAd(type, it)) it else null
            }
        } catch (error: Exception) {
            Log.e(
                TAG,
                "createNewAdvertise: type=>[${type}], config=>[${configs}]",
                error
            )
            null
        }
    }

    /**
     * Replaces the inherited release, which would route a load through invokeByType, with a
     * release of every child. One child throwing does not stop the others.
     */
    override fun release() {
        typedInterstitialAds.forEach {
            try {
                it.value.release()
            } catch (e: Exception) {
                Log.e(
                    TAG,
                    "loadAdvertise: type=>[${it.key}]",
                    e
                )
            }
        }
    }

    /**
     * The listener is passed through unchanged, so the child's Requested, Loaded and Error events
     * reach the caller directly.
     */
    override fun loadAdvertise(parameters: JSONObject?, listener: InterstitialAdListener) {
        invokeByType(parameters, ReloadCallback(listener))
    }

    override fun showAdvertise(parameters: JSONObject?, listener: InterstitialAdListener) {
        invokeByType(parameters, ShowCallback(listener))
    }

    // Hands the "options" of the parameters to the interstitial ad registered under their type
    private fun invokeByType(parameters: JSONObject?, callback: InterstitialCallback) {
        try {
            val params = JsonParams(parameters)
            val type = params.getType()
            // For an unknown type the listener gets Error, so the action it serves is settled.
            typedInterstitialAds[type]?.let {
                callback.invoke(it, params.getObject("options"))
            } ?: callback.fail("target interstitial NOT Exist! type=>[${type}]")
        } catch (error: Exception) {
            Log.e(
                TAG,
                "invokeBannerByType: params=>[$parameters]",
                error
            )
            // An exception here, for example from reading the type, still ends in an Error event,
            // so the pending action is settled.
            callback.fail("invoke interstitial error: ${error.message}")
        }
    }

    fun appendTypedAd(typeName: String, interstitialAd: InterstitialAdvertise): Boolean {
        return try {
            // Before this object is initialized, the ad is stored without initializing, and
            // canInitialize initializes it later. Afterwards it must initialize now with the same
            // context and config, or it is not stored.
            if (isInitialized() && !interstitialAd.initialize(getContext(), getConfig())) {
                Log.w(
                    TAG,
                    "appendTypedInterstitialAd: initialize new interstitial type [${typeName}] advertise fail"
                )
                false
            } else {
                typedInterstitialAds[typeName] = interstitialAd
                true
            }
        } catch (error: Exception) {
            Log.e(
                TAG,
                "appendTypedInterstitialAd: typeName=>[${typeName}]",
                error
            )
            false
        }
    }

    abstract fun createInterstitialAd(type: String, configs: JSONObject): InterstitialAdvertise?

    interface InterstitialCallback {
        val listener: InterstitialAdListener

        fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?)

        // Shared by both callbacks. It emits Error with a "message" key, so the reloadAd and
        // showAd listeners report the error and settle the action through reportError.
        fun fail(message: String) {
            Log.e(TAG, message)
            listener.onEvent(InterstitialAdEvent.Error, hashMapOf("message" to message))
        }
    }

    class ReloadCallback(override val listener: InterstitialAdListener) : InterstitialCallback {
        override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
            try {
                // A synchronous throw from the child becomes an Error event through fail. Errors
                // the child reports itself arrive on the listener.
                interstitialAd.loadAdvertise(options, listener)
            } catch (e: Exception) {
                Log.e(TAG, "reloadInterstitialAd: message=>[${e.message}]", e)
                fail("reload interstitial error: ${e.message}")
            }
        }
    }

    class ShowCallback(override val listener: InterstitialAdListener) : InterstitialCallback {
        override fun invoke(interstitialAd: InterstitialAdvertise, options: JSONObject?) {
            try {
                // As in ReloadCallback, a throw from the child is turned into an Error event
                // instead of propagating to invokeByType.
                interstitialAd.showAdvertise(options, listener)
            } catch (e: Exception) {
                Log.e(TAG, "showInterstitialAd: exception=>[${e.message}]", e)
                fail("show interstitial error: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "MultiInterstitialAd"
    }
}
