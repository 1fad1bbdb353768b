/*
 * Base for video ads that pass VideoAdEvents to a listener and send mapped events to
 * ReportBuilder. attachListener caches one listener. sendEvent reports the event, then under this
 * object's lock forwards it to that listener and clears it after Loaded, Closed or Error.
 * sendEventToListener targets an explicit listener and leaves the cached one alone.
 */
package app.ads.video.mapping

import android.util.Log
import app.report2.ReportBuilder
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.config.report.ReportEvents

abstract class VideoAdListenerHelper {

    var cachedListener: VideoAdListener? = null
    fun attachListener(listener: VideoAdListener): Boolean {
        synchronized(this) {
            cachedListener = listener
        }
        return true
    }

    /**
     * 释放 可销毁资源
     */
    abstract fun release()

    /**
     * Unlike the other helpers, data defaults to a new empty map rather than null.
     */
    open fun sendEvent(event: VideoAdEvent, data: HashMap<String, Any?>? = hashMapOf()) {
        reportEvent(event, data)
        // 加锁，防止内部处理资源释放
        synchronized(this) {
            cachedListener?.onEvent(event, data)
            // For example, after Loaded clears the listener, a later Displayed reaches no listener
            // unless attachListener is called again.
            when (event) {
                VideoAdEvent.Loaded, VideoAdEvent.Closed, VideoAdEvent.Error -> {
                    cachedListener = null
                }
                else -> {}
            }
        }
    }

    fun sendEventToListener(
        listener: VideoAdListener,
        event: VideoAdEvent,
        data: HashMap<String, Any?>? = null
    ) {
        // Errors from reporting or from the listener are logged and swallowed, so the caller
        // carries on.
        try {
            reportEvent(event, data)
            listener.onEvent(event, data)
        } catch (e:Exception){
            Log.e(TAG,"sendEventToListener: ",e)
        }
    }

    fun reportEvent(event: VideoAdEvent, data: HashMap<String, Any?>? = null) {
        try {
            // Events missing from the map are not reported at all.
            VideoAdEvent2ReportEventMap[event]?.let {
                ReportBuilder.sendEvent(it, data)
            }
        } catch (e: Exception) {
            Log.e(TAG, "reportEvent: ", e)
        }
    }


    companion object {
        private const val TAG = "VideoAdListenerHelper"
        /**
         * The seven events reported; Closed is reported as RewardVideoComplete.
         */
        private val VideoAdEvent2ReportEventMap = hashMapOf(
            VideoAdEvent.Requested to ReportEvents.RewardVideoRequest,
            VideoAdEvent.Loaded to ReportEvents.RewardVideoLoaded,
            VideoAdEvent.Displayed to ReportEvents.RewardVideoDisplay,
            VideoAdEvent.Clicked to ReportEvents.RewardVideoClick,
            VideoAdEvent.Reward to ReportEvents.RewardVideoReward,
            VideoAdEvent.Closed to ReportEvents.RewardVideoComplete,
            VideoAdEvent.Error to ReportEvents.RewardVideoError
        )
    }
}
