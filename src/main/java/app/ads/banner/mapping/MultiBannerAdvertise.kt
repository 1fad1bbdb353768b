/*
 * Holds banners keyed by type name and sends show, hide and reload calls to the banner named by
 * the params' type. A missing type gives a fail result, and an exception gives an error result.
 * The last banner shown successfully is tracked, so queryShowingBanner can forward to it. Hiding
 * that same banner clears it. Banners stored before initialize are initialized together once the
 * parent succeeds. Banners appended later are initialized on append.
 */
package app.ads.banner.mapping

import android.util.Log
import com.alibaba.fastjson.JSONObject
import app.bridge.response.AdResult
import app.advertise.AdvertiseClient
import app.advertise.AdvertiseClientFactory
import app.bridge.config.BridgeConfig as AdConfig
import app.ad.pending.JsonParams
import com.evdetia.gameshell.bridge.context.advertise.banner.BannerAdEvent
import app.shell.bridge.context.core.advertise.banner.BannerAdvertise

abstract class MultiBannerAdvertise : BannerAdvertise(),
    AdvertiseClientFactory {
    companion object {
        private const val TAG = "MultiBannerAdvertise"
    }

    interface BannerTypeCallback {
        fun invokeBanner(bannerType: String, banner: BannerAdvertise): AdResult
    }

    /**
     * Set only by a successful showBanner and cleared only by a successful hideBanner on this same
     * instance; not guarded by any lock.
     */
    private var currentShowingBanner: BannerAdvertise? = null
    /**
     * Appending an existing type name replaces the earlier banner.
     */
    private val typedBanners = mutableMapOf<String, BannerAdvertise>()

    /**
     * A failing banner is logged and skipped so the other types still initialize; it stays in the
     * map.
     */
    private fun initializeAllBanners(config: AdConfig) {
        for ((key: String, banner: BannerAdvertise) in typedBanners) {
            try {
                banner.initialize(getContext(), config)
            } catch (e: Exception) {
                Log.e(TAG, "initializeAllBanners: init typed banner error! type=>[$key]", e)
            }
        }
    }

    // Looks up the banner for the type named in the params and hands it to the callback.
    private fun invokeBannerByType(
        params: JSONObject?, callback: BannerTypeCallback
    ): AdResult {
        try {
            val bannerType = JsonParams(params).getType()
            // The type string comes from the params, so a null or unknown type falls through to
            // the fail result below.
            val banner = typedBanners[bannerType]
            if (banner != null) {
                return callback.invokeBanner(bannerType, banner)
            }
            return AdResult.fail("target banner NOT Exist! type=>[$bannerType]")
        } catch (e: Exception) {
            Log.e(TAG, "invokeBannerByType: params=>[$params]", e)
            return AdResult.error(e.message ?: "invoke banner error")
        }
    }

    /**
     * Returning null skips the type without storing anything.
     */
    protected abstract fun createTypedBanner(type: String, configs: JSONObject): BannerAdvertise?
    override fun createClient(type: String, configs: JSONObject): AdvertiseClient? {
        try {
            var newBanner = createTypedBanner(type, configs)
            if (newBanner != null) {
                return if (appendTypedBanner(type, newBanner)) {
                    newBanner
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "createNewAdvertise: type=>[$type], configs=>[$configs]", e)
        }
        return null
    }

    override fun loadAdvertise() {
        for ((key, value) in typedBanners) {
            try {
                value.loadAdvertise()
            } catch (e: Exception) {
                Log.e(TAG, "loadAdvertise: type=>[$key]", e)
            }
        }
    }

    /**
     * Typed banners are initialized only when the parent succeeds, and their own results do not
     * change the returned value.
     */
    override fun initialize(config: AdConfig): Boolean {
        val ret = super.initialize(config)
        if (ret) {
            initializeAllBanners(config)
        }
        return ret
    }

    override fun queryShowingBanner(params: JSONObject?): AdResult {
        val banner = currentShowingBanner
        if (banner != null) {
            return banner.queryShowingBanner(params)
        }
        return AdResult.fail("no banner is showing!")
    }

    override fun reloadBanner(params: JSONObject?, listener: BannerEventListener) {
        // A failure to reach the banner is told to the listener, so the action it serves is settled.
        val result = invokeBannerByType(params, object : BannerTypeCallback {
            override fun invokeBanner(bannerType: String, banner: BannerAdvertise): AdResult {
                try {
                    Log.i(TAG, "onReloadBanner: reload [$bannerType] banner : begin")
                    banner.reloadBanner(params, listener)
                    Log.i(TAG, "onReloadBanner: reload [$bannerType] banner : end")
                    return AdResult.success(true)
                } catch (e: Exception) {
                    Log.e(TAG, "onReloadBanner: reload [$bannerType] banner : error")
                    return AdResult.error(e.message ?: "reload [$bannerType] banner error")
                }
            }
        })
        // Fail and error results both reach the listener as an Error event carrying the result's
        // text.
        if (!result.isSuccess) {
            listener.onEvent(BannerAdEvent.Error, hashMapOf("error" to result.toString()))
        }
    }

    override fun hideBanner(params: JSONObject?): AdResult {
        return invokeBannerByType(params, object : BannerTypeCallback {
            override fun invokeBanner(bannerType: String, banner: BannerAdvertise): AdResult {
                val result = banner.hideBanner(params)
                // The identity check means hiding a different type leaves the tracked showing
                // banner untouched.
                if (result.isSuccess && banner === currentShowingBanner) {
                    currentShowingBanner = null
                }
                return result
            }
        })
    }

    override fun showBanner(
        params: JSONObject?, listener: BannerEventListener
    ): AdResult {
        return invokeBannerByType(params, object : BannerTypeCallback {
            override fun invokeBanner(bannerType: String, banner: BannerAdvertise): AdResult {
                Log.i(TAG, "onShowBanner: show [$bannerType] banner : begin")
                val result = banner.showBanner(params, listener)
                Log.i(TAG, "onShowBanner: show [$bannerType] banner : end, ret=>[${result.isSuccess}]")
                // A banner of another type that is already showing is not hidden here; only the
                // tracked reference moves to this one.
                if (result.isSuccess) {
                    currentShowingBanner = banner
                }
                return result
            }
        })
    }

    fun appendTypedBanner(typeName: String, newBanner: BannerAdvertise): Boolean {
        try {
            // When isInitialized is false, the banner is stored uninitialized and picked up later
            // by initializeAllBanners. This is the path taken by banners built in
            // BannerIdAdvertise's init block. After initialization, a banner that fails to
            // initialize is not stored.
            if (isInitialized() && !newBanner.initialize(getContext(), getConfig())) {
                Log.w(TAG, "appendTypedBanner: initialize new banner type [$typeName] advertise fail")
                return false
            }
            typedBanners[typeName] = newBanner
            return true
        } catch (e: Exception) {
            Log.e(TAG, "appendTypedBanner: typeName=>[$typeName]", e)
            return false
        }
    }
}
