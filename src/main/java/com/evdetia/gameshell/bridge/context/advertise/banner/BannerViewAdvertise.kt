/*
 * Base class for banner ads drawn by an Android View inside the activity's R.id.banner_view
 * FrameLayout. initialize builds the view through the subclass factory and adds it hidden.
 * showBanner and hideBanner then toggle its visibility on the main thread, gated by the subclass's
 * canShow and canHide. A BannerEventDispatcher helper, created lazily by createHelper, receives
 * the caller's listener and the display and release calls. Listener attachment reads the helper
 * field directly rather than the helper getter, so it yields false until something has read
 * helper. rebuildView swaps in a fresh view and helper.
 */
package com.evdetia.gameshell.bridge.context.advertise.banner

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.R
import app.bridge.response.AdResult
import app.shell.bridge.context.core.advertise.banner.BannerAdvertise
import app.ads.banner.mapping.BannerEventDispatcher
import app.ads.banner.mapping.BannerEventListener
import app.bridge.config.BridgeConfig as AdConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class BannerViewAdvertise<T: View, THelper: BannerEventDispatcher>(
        val type: String,
        val adId: String
): BannerAdvertise() {

    companion object {

        private const val TAG = "BannerViewAdvertise"

    }

    var view: T? = null
        private set

    private var bannerHelper: THelper? = null

    // Created on first access; rebuildView() clears it again.
    val helper: THelper?
        get() {
            if (bannerHelper == null) {
                bannerHelper = createHelper()
            }
            return bannerHelper
        }

    /**
     * Being final guarantees every subclass gets a view during initialize. It returns false when
     * either base initialization or view creation fails, and in that case view stays null.
     */
    final override fun initialize(config: AdConfig): Boolean {
        if (!super.initialize(config)) return false
        this.view = this.initBannerView(config)
        return this.view != null
    }

    /**
     * The listener is attached before the view is checked, so a missing helper reports the
     * listener error first. Success is returned before the coroutine runs, so true means
     * "scheduled", not "shown": canShow may still refuse.
     */
    override fun showBanner(parameters: JSONObject?, listener: BannerEventListener): AdResult {
        if (!this.loadWithListener(listener)) {
            return createErrorResult("show banner with listener fail! type=>[$type], adId=>[$adId]")
        }
        if (view == null) {
            return createErrorResult("invalid banner view! type=>[$type], adId=>[$adId]")
        }
        // MainScope dispatches on the main thread, where View visibility must change. The view is
        // read again inside because rebuildView may have replaced it in the meantime.
        MainScope().launch {
            view?.let { view ->
                if (canShow(view, parameters)) {
                    view.visibility = View.VISIBLE
                    bannerHelper?.sendDisplayEvent()
                }
            }
        }
        return createSuccessResult(true)
    }

    /**
     * This method has no return value, so both failure cases are reported as BannerAdEvent.Error
     * through the listener. These are a missing view and a failed listener attachment.
     */
    override fun reloadBanner(parameters: JSONObject?, listener: BannerEventListener) {
        this.view?.let { view ->
            if (!this.loadWithListener(listener)) {
                listener.onEvent(
                    BannerAdEvent.Error, hashMapOf(
                    "type" to type,
                    "adid" to adId,
                    "error" to "reload banner with listener fail"
                ))
                return
            }
            updateBannerView(view, parameters)
        } ?: listener.onEvent(
            BannerAdEvent.Error, hashMapOf(
            "type" to type,
            "adid" to adId,
            "error" to "invalid banner view instance!"
        ))
    }

    override fun hideBanner(parameters: JSONObject?): AdResult {
        if (view == null) {
            return createErrorResult("invalid banner view! type=>[$type], adId=>[$adId]")
        }
        MainScope().launch {
            view?.let { view ->
                if (canHide(view, parameters)) {
                    // INVISIBLE keeps the banner's layout space, unlike GONE. The helper is
                    // released but kept, so a later helper read returns the same instance.
                    view.visibility = View.INVISIBLE
                    bannerHelper?.release()
                }
            }
        }
        return createSuccessResult(true)
    }

    fun rebuildView(): T? {
        // Dropping the helper makes the next helper read create a fresh one. The old view leaves
        // the container, and initBannerView adds the new one, which show and hide then use.
        this.bannerHelper = null
        (view?.parent as? ViewGroup)?.removeView(view)
        // getConfig is used here instead of the config passed to initialize, so the rebuilt view
        // uses whatever config the base class currently holds.
        this.view = initBannerView(getConfig())
        return this.view
    }

    abstract fun createHelper(): THelper?

    private fun loadWithListener(listener: BannerEventListener): Boolean
            = bannerHelper?.setListener(listener) ?: false

    abstract fun updateBannerView(view: T, parameters: JSONObject?);

    abstract fun canShow(view: T, parameters: JSONObject?): Boolean

    abstract fun canHide(view: T, parameters: JSONObject?): Boolean

    abstract fun createBannerView(activity: Activity, config: AdConfig): T?

    private fun initBannerView(config: AdConfig): T? {
        // There are three failure points: no activity, no container, or a null view from
        // createBannerView. Each one logs with the type and adId and returns null, which
        // initialize turns into false.
        val activity = getActivity()
        if (activity == null) {
            Log.e(TAG, "onInitialize: get activity fail! type=>[${type}], adId=>[${adId}]")
            return null
        }

        val container = activity.findViewById<FrameLayout>(R.id.banner_view)
        if (container == null) {
            Log.e(TAG, "onInitialize: cannot find banner view container! type=>[${type}], adId=>[${adId}]")
            return null
        }

        val bannerView = createBannerView(activity, config)
        if (bannerView == null) {
            Log.e(TAG, "onInitialize: create banner view fail! type=>[${type}], adId=>[${adId}]")
            return null
        } else {
            // The view starts hidden and becomes visible only through showBanner. It fills the
            // container's width at a fixed 300-pixel height.
            bannerView.visibility = View.INVISIBLE
            container.addView(bannerView, FrameLayout.LayoutParams.MATCH_PARENT, 300)
            return bannerView
        }
    }
}
