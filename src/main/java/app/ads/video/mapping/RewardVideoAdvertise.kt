/*
 * Runs reward video ads on behalf of a web page and reports the outcome back to it. Subclasses
 * supply `watchVideoAd` and `checkVideoReady`. `handleAdvertiseAction` sends "watchVideo" requests
 * to `watchVideoWithTimeout`, which can attach a timeout listener and then forwards each
 * `VideoAdEvent` to the web page as a JS event. It settles the `AdvertiseAction` with
 * success(true) on reward, success(false) on close, and error on ad errors, timeouts or
 * exceptions. One countdown timer and one enable flag are shared by every request on an instance:
 * the timer starts on load and stops on display, success or error.
 */
package app.ads.video.mapping

import android.util.Log
import app.advertise.AdvertiseAction
import app.advertise.AdvertiseListener
import app.advertise.BaseAdvertise
import app.bridge.response.AdResult
import app.event.EventResult
import app.util.CountdownTimer
import com.alibaba.fastjson.JSONObject
import com.evdetia.gameshell.bridge.context.advertise.video.VideoAdEvent
import com.evdetia.gameshell.utils.EventUtils

/**
 * 激励广告事件处理类
 *
 */
abstract class RewardVideoAdvertise : BaseAdvertise() {
    /**
     * 看视频广告超时计时器
     */
    private val watchVideoTimeoutTimer = CountdownTimer()

    /**
     * 是否启用超时逻辑,默认不启用
     */
    private var timeoutEnabled: Boolean  = false

    /**
     * 打开或关闭广告超时逻辑
     */
    fun setTimeoutEnabled(enable: Boolean){
        // Read at the start of each watch request, so a change only affects requests made
        // afterwards.
        timeoutEnabled = enable
    }

    /**
     * 设置广告超时时长（秒）
     */
    fun setTimeoutInterval(intervalOfSeconds: Long) {
        // The shared timer keeps this interval for later requests too, unless a request's
        // "timeout" option replaces it.
        watchVideoTimeoutTimer.setInterval(intervalOfSeconds)
    }

    /**
     * 观看视频广告
     *
     * @param scene 广告场景id
     * @param options 广告参数项，平台自定义
     * @param listener 广告事件监听器
     */
    abstract fun watchVideoAd(scene: String, options: JSONObject?, listener: VideoAdListener)

    /**
     * 检测是否有可用广告
     *
     * @param options 广告参数项，平台自定义
     * @return 广告是否就绪的结果
     */
    abstract fun checkVideoReady(options: JSONObject?): AdResult

    /**
     * Subclasses overriding this must call super, or the timeout countdown never starts.
     */
    open fun onVideoLoaded(){
        // 开始倒计时
        watchVideoTimeoutTimer.start()
    }

    /**
     * Stopping here means the timeout measures only the time from load until the ad appears, not
     * the viewing itself.
     */
    open fun onVideoDisplayed(){
        // 停止定时器
        watchVideoTimeoutTimer.stop()
    }

    override fun onAdvertiseSuccess(listener: AdvertiseListener?, data: Any?): Boolean {
        // 停止定时器
        if (watchVideoTimeoutTimer.isRunning()) {
            watchVideoTimeoutTimer.stop()
        }
        return super.onAdvertiseSuccess(listener, data)
    }

    override fun onAdvertiseError(listener: AdvertiseListener?, error: Any?): Boolean {
        // 停止定时器
        if (watchVideoTimeoutTimer.isRunning()) {
            watchVideoTimeoutTimer.stop()
        }
        return super.onAdvertiseError(listener, error)
    }

    /**
     * 可在webview中调用的广告行为函数
     *
     * @param advertiseAction 广告行为参数
     * @return true 已处理；false：未处理
     */
    override fun handleAdvertiseAction(advertiseAction: AdvertiseAction): Boolean {
        // Any exception here is passed to the action as an error rather than thrown to the web
        // caller.
        try {
            when (advertiseAction.getAction()) {
                WATCH_VIDEO -> {
                    watchVideoWithTimeout(advertiseAction)
                }
                else -> {
                    advertiseAction.error("unknown action [${advertiseAction.getAction()}] received")
                }
            }
        } catch (ex: Exception) {
            advertiseAction.error("handle post action [${advertiseAction.getAction()}] error. message=>${ex.message}")
        }
        // Returns true even for unknown actions, because the failure has already been reported
        // through `advertiseAction.error`.
        return true
    }

    /**
     * 观看视频广告
     *
     * @param advertiseAction 广告行为
     */
    private fun watchVideoWithTimeout(advertiseAction: AdvertiseAction){
        try {
            val options = advertiseAction.getParameters()
            // Falls back to "unknown" when there are no parameters or no "scene" key.
            val scene = options?.getString("scene") ?: "unknown"
            // 追加超时逻辑
            if (this.timeoutEnabled){
                // 检测是否options内是否有自定义的超时设置
                if (options?.containsKey("timeout") == true) {
                    // 时间单位为秒
                    val timeoutSeconds = options.getLong("timeout")
                    // This overwrites the instance-wide interval, so a request with {"timeout":
                    // 30} leaves 30 seconds in place for later requests that give no timeout.
                    setTimeoutInterval(timeoutSeconds)
                }
                // 追加超时监听事件
                watchVideoTimeoutTimer.setTimeoutListener(object :
                    CountdownTimer.TimeoutListener {
                    override fun onTimeout() {
                        val timeoutMessage = "watch ad time out! interval=>[${watchVideoTimeoutTimer.getInterval()}s]"
                        Log.w(TAG, "watchVideoWithTimeout: $timeoutMessage")
                        advertiseAction.error(timeoutMessage)
                    }
                })
            }
            // 查看视频广告
            watchVideoAd(scene, advertiseAction.getParameters(), object : VideoAdListener {
                override fun onEvent(eventType: VideoAdEvent, extraData: HashMap<String, Any?>?) {
                    try {
                        // 收到通用广告回调
                        var args: HashMap<String, Any?> = hashMapOf("scene" to scene)
                        if (extraData != null) {
                            for (item in extraData.entries) {
                                args[item.key] = item.value
                            }
                        }
                        Log.i(TAG, "onWatchVideo: video ad watch callback! type=>[${eventType}]" +
                                ", args=>[${args}]")
                        when (eventType) {
                            VideoAdEvent.Requested -> {
                                sendVideoEvent("request", args)
                            }
                            VideoAdEvent.Loaded -> {
                                // 开始计时
                                onVideoLoaded()

                                // 加载成功事件
                                sendVideoEvent("loaded", args)
                            }
                            VideoAdEvent.Displayed -> {
                                onVideoDisplayed()

                                // 广告展示事件
                                sendVideoEvent("show", args)
                                // Besides the web page event, display, click, close and reward are
                                // also sent as native events under their own names.
                                EventUtils.sendEvent("VideoAdEvents.Display", args)
                            }
                            VideoAdEvent.Clicked -> {
                                // 广告被点击事件
                                sendVideoEvent("click", args)
                                EventUtils.sendEvent("VideoAdEvents.CLick", args)
                            }
                            VideoAdEvent.Closed -> {
                                // 广告关闭事件
                                sendVideoEvent("close", args)
                                // Closing without a reward settles the request as success(false),
                                // while a reward settles it as success(true).
                                advertiseAction.success(false)
                                EventUtils.sendEvent("VideoAdvertiseEvents.Close", args)
                            }
                            VideoAdEvent.Reward -> {
                                // 广告完成事件
                                sendVideoEvent("finish", args)
                                advertiseAction.success(true)
                                EventUtils.sendEvent("VideoAdEvents.Reward", args)
                            }
                            VideoAdEvent.Error -> {
                                // 广告错误
                                sendVideoEvent("error", args)
                                advertiseAction.error("watch video error. args=>[${args}]")
                            }
                            else -> {
                                // 无需处理其他事件
                            }
                        }
                    } catch (ex: Exception) {
                        Log.e(TAG, "watchVideoWithTimeout: on video advertise event error! " +
                                "event=>[${eventType}], args=>[${extraData}]", ex)
                        // An exception while forwarding one event fails the whole request with the
                        // exception message.
                        advertiseAction.error("watch video exception! message=>[${ex.message}]")
                    }
                }
            })
        } catch (ex: Exception) {
            Log.e(TAG, "watchVideoWithTimeout: watch video with timeout error", ex)
            // `ex.message` may be null, so the error can arrive with no text.
            advertiseAction.error(ex.message)
        }
    }

    /**
     * 发送视频事件给web
     */
    private fun sendVideoEvent(eventName: String, extraData: HashMap<String, Any?> = HashMap()): EventResult {
        // Every video event goes to the web page on the "AndroidVideo" channel, named by
        // `eventName`.
        return EventUtils.sendJsEvent("AndroidVideo", eventName, extraData)
    }

    /**
     * 获取广告结果
     *
     * @param action 广告操作行为
     * @param parameters 广告参数，均由各平台自定义解析
     */
    override fun handleResponse(action: String, parameters: JSONObject?): AdResult{
        // Only "isVideoReady" is answered here, synchronously from `checkVideoReady`; every other
        // action is handed to the base class.
        return when (action) {
            // 当前视频是否已准备就绪？
            IS_VIDEO_READY -> {
                checkVideoReady(parameters)
            }
            else -> {
                super.handleResponse(action, parameters)
            }
        }
    }

    companion object {
        private const val TAG = "RewardVideoAdvertise"

        const val WATCH_VIDEO = "watchVideo"

        const val IS_VIDEO_READY = "isVideoReady"
    }
}
