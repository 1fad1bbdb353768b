/*
 * Routes reward-video calls to sub-advertisements kept in a map keyed by the type that JsonParams
 * reads from the request parameters. Sub-ads are added through appendTypedVideoAdvertise, or
 * through createClient, which builds one with the overridable createVideoAd. A sub-ad added after
 * this manager is initialized is initialized right away; those added earlier are initialized
 * together when canInitialize succeeds. watchVideoAd and checkVideoReady forward to the matching
 * entry, and release forwards to every entry, logging and swallowing each entry's exception.
 */
package app.ads.video.mapping

import android.util.Log
import app.ad.pending.JsonParams
import app.advertise.AdvertiseClient
import app.advertise.AdvertiseClientFactory
import app.bridge.config.BridgeConfig as AdConfig
import app.bridge.response.AdResult
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent

open class TypedVideoAdvertiseManager : RewardVideoAdvertise(),
    AdvertiseClientFactory {
    /**
     * Keyed by type name; appending the same name again replaces the earlier entry in the map.
     */
    private val typedVideos = mutableMapOf<String, RewardVideoAdvertise>()

    /**
     * 初始化当前的视频广告
     *
     * @param config
     */
    private fun initializeAllTypedVideos(config: AdConfig) {
        // Each failure, whether a false result or an exception, is only logged, so the remaining
        // sub-ads still get initialized.
        for ((typeName, ad) in typedVideos) {
            try {
                val ret = ad.initialize(getContext(), config)
                if (!ret) {
                    Log.w(
                        "BaseAdvertise",
                        "initializeAllTypedVideos: initialize video ad fail!, typeName=>[${typeName}]"
                    )
                }
            } catch (e: Exception) {
                Log.e(
                    "BaseAdvertise",
                    "initializeAllTypedVideos: initialize video ad error! typeName=>[${typeName}]",
                    e
                )
            }
        }
    }

    /**
     * @param scene  场景
     * @param parameters  广告参数透传
     * @param listener  监听状态
     */
    override fun watchVideoAd(
        scene: String,
        parameters: JSONObject?,
        listener: VideoAdListener
    ) {

        val type: String = JsonParams(parameters).getType()
        val mappingVideo = typedVideos[type]
        // An unknown type ends the request with an Error event carrying the type and raw
        // parameters, instead of throwing.
        if (mappingVideo == null) {
            Log.e(
                "BaseAdvertise",
                "watchVideo: no target video advertise! type=>[$type], scene=>[$scene], params=>[$parameters]"
            )
            listener.onEvent(
                VideoAdEvent.Error, hashMapOf(
                    "message" to "target type video advertise NOT Exist!",
                    "type" to type,
                    "params" to parameters
                )
            )
            return
        }
        mappingVideo.watchVideoAd(scene, parameters, listener)
    }

    fun appendTypedVideoAdvertise(typeName: String, newVideoAd: RewardVideoAdvertise): Boolean {
        try {

            // Before initialization the newcomer is stored uninitialized and waits for
            // canInitialize to initialize it with the others. After it, the stored context and
            // config are used now, and a failed initialization keeps it out of the map.
            if (isInitialized()) {
                val ret = newVideoAd.initialize(getContext(), getConfig())
                if (!ret) {
                    Log.w("BaseAdvertise", "appendTypedVideoAdvertise: initialize video ad fail!")
                    return false
                }
            }
            typedVideos[typeName] = newVideoAd
            return true

        } catch (e: Exception) {
            Log.e(
                "BaseAdvertise",
                "appendTypedVideoAdvertise:, initialized=>[${isInitialized()}] typeName=>[${typeName}]",
                e
            )
            return false
        }
    }

    /**
     * Hook for subclasses to build a sub-ad for a type; with this default null, createClient
     * registers nothing and returns null.
     */
    open fun createVideoAd(type: String, configs: JSONObject): RewardVideoAdvertise? {
        return null
    }

    final override fun createClient(type: String, configs: JSONObject): AdvertiseClient? {
        try {
            val videoAd = createVideoAd(type, configs)
            Log.d(
                "BaseAdvertise",
                "createNewAdvertise: create new video advertise ret=>[${videoAd}]"
            )
            // A non-null video is appended under the same type it was created for, so later
            // requests whose parameters name that type reach it.
            videoAd?.let {
                appendTypedVideoAdvertise(type, it)
                return videoAd
            }
        } catch (e: Exception) {
            Log.e("BaseAdvertise", "createNewAdvertise: type=>[${type}], configs=>[${configs}]", e)
        }
        return null
    }

    override fun release() {
        for ((type, ad) in typedVideos.entries) {
            try {
                ad.release()
            } catch (e: Exception) {
                Log.e("BaseAdvertise", "loadAdvertise: type=>[${type}]", e)
            }
        }
    }

    /**
     * 能否初始化操作
     */
    override fun canInitialize(config: AdConfig): Boolean {
        // Sub-ads are initialized only after the base class accepts the config, and true is
        // returned however many of them fail.
        val allowed = super.canInitialize(config)
        if (allowed) {
            // 初始化所有视频广告
            initializeAllTypedVideos(config)
            return true
        }
        return false
    }

    override fun checkVideoReady(parameters: JSONObject?): AdResult {

        val type: String = JsonParams(parameters).getType()
        // A type with no entry yields a false AdResult rather than an error.
        if (typedVideos.contains(type)) {
            val videoAd = typedVideos[type]
            return videoAd!!.checkVideoReady(parameters)
        }
        return AdResult.fromBoolean(false)
    }
}
