/*
 * Turns page actions into banner calls and banner callbacks into events. A reload is answered
 * later through the action itself, while show, hide and query return an AdResult at once.
 * Subclasses supply showBanner and may override initialize, reloadBanner, hideBanner and
 * queryShowingBanner; without overrides, reload and hide answer with an error. Loaded, Error,
 * Display and Clicked reach the page through sendBannerEvent, and Display and Clicked are also
 * sent as native events.
 */
package app.shell.bridge.context.core.advertise.banner

import app.ads.banner.mapping.BannerEventListener
import app.advertise.AdvertiseAction
import app.advertise.BaseAdvertise
import app.bridge.config.BridgeConfig as AdConfig
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import com.evdetia.gameshell.utils.EventUtils

/**
 * Banner client. Page actions: async "reload" (true on Loaded, the error args on Error); sync
 * "show", "hide" and "query". Banner events go to JS under the "AndroidBanner" name.
 */
abstract class BannerAdvertise : BaseAdvertise() {

    open fun initialize(config: AdConfig): Boolean {
        return true
    }

    /**
     * Final, so every subclass keeps the base check; because && stops at the first false,
     * initialize runs only after super.canInitialize passes.
     */
    final override fun canInitialize(config: AdConfig): Boolean {
        return super.canInitialize(config) && initialize(config)
    }

    open fun loadAdvertise() {}

    abstract fun showBanner(params: JSONObject?, listener: BannerEventListener): AdResult

    open fun reloadBanner(params: JSONObject?, listener: BannerEventListener) {
        // Without an override, a reload fails at once: the page gets an "error" banner event, and
        // the action gets an error carrying this map.
        listener.onEvent(BannerAdEvent.Error, hashMapOf("error" to "reload not supported"))
    }

    open fun hideBanner(params: JSONObject?): AdResult {
        return createErrorResult("hide not supported")
    }

    /**
     * A banner is asked only while it is the one showing.
     */
    open fun queryShowingBanner(params: JSONObject?): AdResult {
        return createSuccessResult(true)
    }

    /**
     * Reloading starts a fresh load, as the other ad clients do.
     */
    override fun release() {
        loadAdvertise()
    }

    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        // Any other action returns false and is left unclaimed here; show, hide and query are
        // handled in handleResponse.
        if (advertiseAction.action != RELOAD) {
            return false
        }
        reloadBanner(advertiseAction.parameters, object : BannerEventListener {
            override fun onEvent(eventType: BannerAdEvent, args: HashMap<String, Any?>) {
                // Only Loaded and Error settle the action. Other event types are ignored, so a
                // reload that emits neither never answers.
                when (eventType) {
                    BannerAdEvent.Loaded -> {
                        sendBannerEvent("loaded", args)
                        advertiseAction.success(true)
                    }
                    BannerAdEvent.Error -> {
                        sendBannerEvent("error", args)
                        advertiseAction.error(args)
                    }
                    else -> {}
                }
            }
        })
        return true
    }

    override fun handleResponse(action: String, parameters: JSONObject?): AdResult {
        return when (action) {
            SHOW -> showBanner(parameters, showListener)
            HIDE -> hideBanner(parameters)
            QUERY -> queryShowingBanner(parameters)
            else -> super.handleResponse(action, parameters)
        }
    }

    /**
     * One listener is shared by every show call, and it forwards only Display and Clicked, to both
     * the page and native listeners.
     */
    private val showListener = object : BannerEventListener {
        override fun onEvent(eventType: BannerAdEvent, args: HashMap<String, Any?>) {
            when (eventType) {
                BannerAdEvent.Display -> {
                    sendBannerEvent("show", args)
                    EventUtils.sendEvent("BannerAdvertiseEvents.Display", args)
                }
                BannerAdEvent.Clicked -> {
                    sendBannerEvent("click", args)
                    EventUtils.sendEvent("BannerAdvertiseEvents.Click", args)
                }
                else -> {}
            }
        }
    }

    private fun sendBannerEvent(eventName: String, args: HashMap<String, Any?>) {
        EventUtils.sendJsEvent("AndroidBanner", eventName, args)
    }

    companion object {
        const val RELOAD = "reload"
        const val SHOW = "show"
        const val HIDE = "hide"
        const val QUERY = "query"
    }
}
