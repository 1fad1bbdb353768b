/*
 * Wraps one interstitial ad instance of type T behind the InterstitialAdvertise API, and leaves
 * creating, loading, readiness checks and presenting to subclasses. The instance is created as a
 * side effect of canInitialize, so load or show calls before a successful initialization only
 * report errors. Listeners go through a lazily created helper U: each call registers its listener,
 * then flushes, and failures are sent through dispatchEvent. Load and show calls are serialized on
 * the object's monitor.
 */
package app.ads.interstitial.mapping

import android.app.Activity
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.interstitial.InterstitialAdEvent
import com.evdetia.gameshell.config.report.ReportEvents
import app.bridge.config.BridgeConfig as AdConfig
import app.report2.ReportBuilder

abstract class BaseInterstitialAd<T, U : AdHelper>(val type: String, val adId: String) : InterstitialAdvertise() {
    private var interstitialAd: T? = null
    private var _helper: U? = null
    /**
     * If createHelper returns null, it is tried again on every access, and every helper?. call in
     * this class does nothing.
     */
    val helper: U?
        get() {
            if (_helper == null) {
                _helper = createHelper()
            }
            return _helper
        }

    abstract fun createAdInstance(activity: Activity, config: AdConfig): T?
    abstract fun createHelper(): U?

    override fun canInitialize(config: AdConfig): Boolean {
        // Evaluation stops early, so initAd creates the ad instance only when the base check
        // passes.
        return super.canInitialize(config) && initAd(config)
    }

    private fun initAd(config: AdConfig): Boolean {
        val activity = getActivity() ?: return false
        // If createAdInstance returns null, the method returns before the assignment, so any
        // earlier instance stays in place.
        interstitialAd = createAdInstance(activity, config) ?: return false
        return true
    }

    /**
     * The caller's pairs go in after type and placementId, so a pair with either key replaces the
     * default value.
     */
    private fun buildParams(vararg pairs: Pair<String, Any?>): HashMap<String, Any?> {
        return hashMapOf(
            "type" to type,
            "placementId" to adId,
            *pairs,
        )
    }

    abstract fun loadAd(ad: T, parameters: JSONObject?): Boolean
    abstract fun presentAd(ad: T, activity: Activity, parameters: JSONObject?, callback: InterstitialShowCallback)
    abstract fun isReady(ad: T): Boolean
    /**
     * The missing-activity error goes only to this listener, through the helper, so the caller
     * gets nothing if the helper is null.
     */
    private fun requireActivity(listener: InterstitialAdListener): Activity? {
        val activity = getActivity()
        if (activity == null) {
            helper?.notifyListener(
                listener,
                InterstitialAdEvent.Error,
                buildParams("error" to "[${adId}@${type}] : activity is NULL"),
            )
        }
        return activity
    }

    /**
     * The error goes to ReportBuilder and straight to the listener, without the helper, so the
     * caller is told even when no helper exists.
     */
    private fun requireInterstitialAd(listener: InterstitialAdListener): T? {
        val ad = interstitialAd
        if (ad == null) {
            ReportBuilder.put(
                ReportEvents.InterstitialAdError,
                buildParams("error" to "[${adId}@${type}] : instance cannot be NULL"),
            )
            listener.onEvent(
                InterstitialAdEvent.Error,
                buildParams("message" to "[${adId}@${type}] : interstitial ad instance cannot be NULL"),
            )
        }
        return ad
    }

    private fun registerListener(listener: InterstitialAdListener): Boolean {
        return helper?.addListener(listener) ?: false
    }

    private fun reloadAd(parameters: JSONObject?, listener: InterstitialAdListener) {
        // The listener is registered before loading so that later events from the helper reach it;
        // if registration fails, only this listener hears about it.
        if (!registerListener(listener)) {
            return listener.onEvent(
                InterstitialAdEvent.Error,
                buildParams("message" to "[${adId}@${type}] : reload with listener fail"),
            )
        }
        Log.d(TAG, "reloadInterstitialAd: reload interstitial ad")
        val iad = interstitialAd ?: return helper?.dispatchEvent(
            InterstitialAdEvent.Error,
            buildParams("message" to "[${adId}@${type}] : invalid interstitial ad instance!"),
        ) ?: Unit
        if (!loadAd(iad, parameters)) {
            return helper?.dispatchEvent(
                InterstitialAdEvent.Error,
                buildParams("message" to "[${adId}@${type}] : load interstitial ad fail!"),
            ) ?: Unit
        }
        helper?.flush()
    }

    private fun showAd(parameters: JSONObject?, listener: InterstitialAdListener) {
        val activity = requireActivity(listener) ?: return
        val iad = requireInterstitialAd(listener) ?: return
        // The registered wrapper passes every event to the caller first and calls release() only
        // on Closed.
        if (!registerListener(object : InterstitialAdListener {
                override fun onEvent(eventType: InterstitialAdEvent, args: HashMap<String, Any?>?) {
                    listener.onEvent(eventType, args)
                    when (eventType) {
                        InterstitialAdEvent.Closed -> release()
                        else -> {}
                    }
                }
            })) {
            return helper?.notifyListener(
                listener,
                InterstitialAdEvent.Error,
                buildParams("error" to "[${adId}@${type}] : listen with error"),
            ) ?: Unit
        }
        helper?.flush()
        // If the ad is not ready, a load starts with null parameters and an error is dispatched at
        // once, so the caller has to call show again later.
        val ready = isReady(iad)
        if (!ready) {
            Log.d(TAG, "showInterstitialAd: auto reload interstitial ad")
            loadAd(iad, null)
            return helper?.dispatchEvent(
                InterstitialAdEvent.Error,
                buildParams("message" to "[${adId}@${type}] : interstitial ad is NOT ready!"),
            ) ?: Unit
        }
        // The caller gets Loaded in preload mode directly, before presentation starts.
        listener.onEvent(
            InterstitialAdEvent.Loaded,
            buildParams("mode" to "[${adId}@${type}] : preload"),
        )
        // Only a failed show produces an event here; success sends nothing from this callback.
        presentAd(iad, activity, parameters, object : InterstitialShowCallback {
            override fun onShowResult(success: Boolean) {
                if (!success) {
                    helper?.dispatchEvent(
                        InterstitialAdEvent.Error,
                        buildParams("message" to "[${adId}@${type}] : show interstitial ad error!"),
                    )
                }
            }
        })
    }

    override fun loadAdvertise(parameters: JSONObject?, listener: InterstitialAdListener) {
        // Locking on this keeps a load from running alongside a show on the same ad.
        synchronized(this) {
            reloadAd(parameters, listener)
        }
    }

    override fun showAdvertise(parameters: JSONObject?, listener: InterstitialAdListener) {
        synchronized(this) {
            showAd(parameters, listener)
        }
    }

    interface InterstitialShowCallback {
        fun onShowResult(success: Boolean)
    }

    companion object {
        private const val TAG = "BaseInterstitialAd"
    }
}
