/*
 * Wraps one reward-video ad instance of type T and leaves its creation, loading, showing and
 * readiness checks to subclasses. canInitialize must succeed first, because it creates and stores
 * the instance; without one, watchVideoAd only reports Error. A watch request runs under the
 * object lock, checks the activity and the instance, attaches a listener through the lazily
 * created helper, then shows the ad only if it is already ready. Error and Closed events, a
 * not-ready ad and a preload readiness query all end in release(), which calls loadVideoAd on the
 * stored instance.
 */
package app.ads.video.mapping

import android.app.Activity
import android.util.Log
import app.bridge.config.BridgeConfig as AdConfig
import app.bridge.response.AdResult
import app.report2.ReportBuilder
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

/**
 * type and adId are used here only to tag log lines.
 */
abstract class BaseVideoAdvertise<T, U : VideoAdListenerHelper>(var type:String, var adId:String) : RewardVideoAdvertise() {
    /**
     * 注意==>保存视频广告实例
     */
    private var videoAd: T? = null
    /**
     * Built on first getHelper call; while createHelper returns null, listener attachment fails
     * and helper events are dropped.
     */
    private var helper:U? = null

    protected abstract fun createVideoAdInstance(activity: Activity, adConfig: AdConfig): T?
    protected abstract fun loadVideoAd(videoAd: T)
    protected abstract fun showVideoAd(videoAd: T, activity: Activity, parameters:JSONObject?, callback:ShowVideoCallback)
    protected abstract fun isVideoAdReady(videoAd: T):Boolean
    protected abstract fun createHelper():U?

    private fun createVideoAd(adConfig: AdConfig):Boolean {
        // Returns false when there is no activity or the subclass returns null, and leaves any
        // earlier instance in place.
        getActivity()?.let { activity->
            createVideoAdInstance(activity, adConfig)?.also {
                videoAd = it
            }?: return false
            return true
        }
        return false
    }

    private fun doWatchVideo(scene: String, parameters: JSONObject?, listener: VideoAdListener) {
        // With no activity the caller hears Error only through the helper, so a null helper means
        // the caller gets no event.
        val activity = checkActivity(scene, listener) ?: return

        val videoAd = ensureVideoAd(scene, listener) ?: return

        // The wrapper forwards every event, then reloads the ad after Error or Closed. If the
        // helper is missing or refuses it, the caller gets Error and nothing is shown.
        if (!addListener(object : VideoAdListener {
                override fun onEvent(eventType: VideoAdEvent, args: HashMap<String, Any?>?) {
                    listener.onEvent(eventType, args)
                    when (eventType) {
                        VideoAdEvent.Error, VideoAdEvent.Closed -> {
                            release()
                        }
                        else -> {}
                    }
                }
            })) {
            Log.e("BaseAdvertise", "[$type : $adId] => watchVideo: listen with listener fail")
            getHelper()?.sendEventToListener(listener, VideoAdEvent.Error, hashMapOf("scene" to scene, "error" to "listen with fail"))
            return
        }

        getHelper()?.release()

        // A not-ready ad starts a load and fails this request at once; it does not wait for the
        // load to finish.
        if (!isVideoAdReady(videoAd)) {
            Log.d("BaseAdvertise", "[$type : $adId] => watchVideo: video ad is NOT ready, load ad first")
            // 广告无法使用，则重新加载
            release()
            getHelper()?.sendEvent(VideoAdEvent.Error, hashMapOf("scene" to scene, "error" to "video ad not Ready!"))
            return
        }

        Log.d("BaseAdvertise", "[$type : $adId] => watchVideo: video ad is ready, show ad directly")
        // 展示的使用预加载模式
        listener.onEvent(VideoAdEvent.Loaded, hashMapOf("scene" to scene, "mode" to "preload"))
        showVideoAd(videoAd, activity, parameters, object: ShowVideoCallback {
            override fun onResult(success: Boolean) {
                // Only a failed show is reported here; success events are left to the subclass and
                // helper.
                if (!success) {
                    getHelper()?.sendEvent(VideoAdEvent.Error, hashMapOf("scene" to scene, "error" to "show video ad fail"))
                }
            }
        })
    }

    private fun checkActivity(scene: String, listener: VideoAdListener):Activity? {
        val activity = getActivity()
        if (null == activity) {
            getHelper()?.sendEventToListener(listener, VideoAdEvent.Error, hashMapOf("scene" to scene, "error" to "invalid activity"))
        }
        return activity
    }

    private fun ensureVideoAd(scene: String, listener: VideoAdListener): T? {
        val videoAd = videoAd
        if (null == videoAd) {
            // Reports and notifies the caller directly, so this path works even without a helper.
            ReportBuilder.report(ReportEvents.RewardVideoError, hashMapOf("scene" to scene, "error" to "video instance cannot be NULL"))
            listener.onEvent(VideoAdEvent.Error, hashMapOf("message" to "video ad instance cannot be NULL"))
        }
        return videoAd
    }

    private fun addListener(listener: VideoAdListener) : Boolean {
        // A missing helper counts as a failed attachment.
        return getHelper()?.attachListener(listener)?:false
    }

    override fun watchVideoAd(scene: String, parameters: JSONObject?, listener: VideoAdListener) {
        // The lock serializes watch requests on this object; callbacks that fire later run outside
        // it.
        synchronized(this) { doWatchVideo(scene, parameters, listener) }
    }

    fun getHelper(): U? {
        if (null == helper) {
            helper = createHelper()
        }
        return helper
    }

    /**
     * Attaches a listener that only reloads on Error or Closed and forwards nothing; the attach
     * result is ignored.
     */
    protected fun addReleaseOnEventListener() {
        addListener(object : VideoAdListener {
            override fun onEvent(eventType: VideoAdEvent, args: HashMap<String, Any?>?) {
                when (eventType) {
                    VideoAdEvent.Error, VideoAdEvent.Closed -> {
                        release()
                    }
                    else -> {}
                }
            }
        })
    }

    /**
     * Reloads the stored instance rather than discarding it; does nothing before canInitialize has
     * created one.
     */
    override fun release() {
        videoAd?.let {
            Log.d("BaseAdvertise", "loadAdvertise: [$type : $adId] : start to load video ad")
            loadVideoAd(it)
        }
    }

    /**
     * final so subclasses cannot skip instance creation; the && runs createVideoAd only when the
     * parent check passes.
     */
    final override fun canInitialize(adConfig: AdConfig): Boolean {
        // 只要是用来播放视频的广告，一定要有实例对象
        return super.canInitialize(adConfig) && createVideoAd(adConfig)
    }

    /**
     * APP 向 SDK 询问视频广告是否就绪
     */
    override fun checkVideoReady(parameters: JSONObject?): AdResult {
        videoAd?.let { videoAd ->
            if (isVideoAdReady(videoAd)) {
                return AdResult.of(true)
            } else {
                // 如果未准备好，且为预加载模式，则加载
                if (WatchVideoParams(parameters).isPreload()) {
                    release()
                }
                return AdResult.of(false)
            }
        }
        return AdResult.of(false)
    }

    interface ShowVideoCallback {
        fun onResult(success: Boolean)
    }
}
