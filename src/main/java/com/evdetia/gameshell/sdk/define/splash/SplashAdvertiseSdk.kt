/*
 * Base for splash-advertisement SDKs. initAdvertise stores the config and activity, then builds
 * and shows a splash at once. Later foreground events start a helper whose onTick builds a fresh
 * splash, and background events stop it. Subclasses create the ad view through createSplashView
 * and can block showing or hiding through shouldShow and shouldHide. All visibility changes run on
 * MainScope.
 */
package com.evdetia.gameshell.sdk.define.splash

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.event.Event
import app.framework.core.sdk.BaseSdk
import app.scene.mapping.SdkResult
import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams
import app.framework.core.sdk.helper.splash.SplashShowHelper
import app.framework.core.util.ConfigFlags
import app.framework.core.util.activity.TopActivity
import com.evdetia.gameshell.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class SplashAdvertiseSdk<TSplashAd>(sdkName: String) : BaseSdk(sdkName)
{
    /**
     * Each onTick builds a new splash through showSplash(true) rather than reusing the last one.
     */
    private val splashShowHelper = object : SplashShowHelper(15) {
        override fun onTick() {
            showSplash(true)
        }
    }
    protected var adConfig: SdkParams? = null
    private var activity: Activity? = null
    private var container: FrameLayout? = null
    private var splashAd: TSplashAd? = null

    protected abstract fun createSplashView(
        activity: Activity,
        splashContainer: FrameLayout,
        configs: SdkParams?
    ): TSplashAd?

    protected open fun shouldHide(splashView: TSplashAd): Boolean = true
    protected open fun shouldShow(splashView: TSplashAd): Boolean = true
    /**
     * Returns false if the activity is missing, the splash_container view is missing, or the
     * subclass returns null. The container and splashAd fields are replaced only on success, so
     * after a failure the previous pair stays stored.
     */
    private fun createSplashAdvertise(): Boolean {
        val currentActivity = activity ?: run {
            Log.e(logTag, "createSplashAdvertise: invalid activity instance!")
            return false
        }
        val splashContainer = currentActivity.findViewById<FrameLayout>(R.id.splash_container) ?: run {
            Log.e(logTag, "createSplashAdvertise: cannot find splash container view!")
            return false
        }
        val splashView = createSplashView(currentActivity, splashContainer, adConfig) ?: run {
            Log.e(logTag, "createSplashAdvertise: create splash advertise view fail!")
            return false
        }
        container = splashContainer
        splashAd = splashView
        return true
    }

    /**
     * 如果当前Activity为当前任务栈的顶层节点，且激活后自动显示SplashAdvertise
     */
    private fun showOnForeground(foregroundCount: Int) {
        try {
            if(isTopActivity()) {
                // The first foreground event (count 1) is skipped, because initAdvertise already
                // showed a splash. A count of 2 or more starts the helper.
                if (foregroundCount > 1) // 不是在程序初始化时显示
                {
                    splashShowHelper.start()
                }
            }
        }
        catch(e : Exception)
        {
            Log.e(logTag, "showSplashAdvertiseOnForeground: foregroundCount=>[$foregroundCount]", e)
        }
    }

    /**
     * 当前 Activity 是否为当前的任务栈的顶层节点
     */
    private fun isTopActivity(): Boolean {
        return try {
            // With no activity stored, this returns false, so showOnForeground does nothing.
            activity?.let { TopActivity.isTopActivity(it) } ?: false
        }
        catch (e:Exception)
        {
            Log.e(logTag, "isTopActivity: ", e)
            false
        }
    }

    /**
     * The fields are copied into locals first, so the lambda gets non-null values. The result is
     * true once the work is scheduled, not once fn has run.
     */
    private fun applySplashViewAndContainer(fn: (container: FrameLayout, splash: TSplashAd) -> Unit): Boolean {
        val container = container
        if (container == null) {
            Log.e(logTag, "applySplashViewAndContainer: container view is NULL!")
            return false
        }
        val splash = splashAd
        if (splash == null) {
            Log.e(logTag, "applySplashViewAndContainer: splash advertise view is NULL!")
            return false
        }
        // A new MainScope is created on every call, and nothing here keeps or cancels it.
        MainScope().launch {
            fn(container, splash)
        }
        return true
    }

    /**
     * Returns false when no activity has been stored yet.
     */
    protected fun isActivityFocused(): Boolean = activity?.hasWindowFocus() ?: false
    /**
     * With createNew false, the stored container and splash are reused. If creation fails,
     * hideSplash acts on whatever pair was stored before, if any.
     */
    protected fun showSplash(createNew: Boolean): Boolean {
        if (createNew) {
            if (!createSplashAdvertise()) {
                Log.e(logTag, "showSplash: create splash advertise fail!")
                hideSplash()
                return false
            }
        }
        return applySplashViewAndContainer { container, splash ->
            if (shouldShow(splash)) {
                container.visibility = View.VISIBLE
            }
        }
    }
    protected fun hideSplash() {
        applySplashViewAndContainer { container, splash ->
            if (shouldHide(splash)) {
                container.visibility = View.GONE
            }
        }
    }
    override fun handleEvent(args: Event) {
        when (args.name) {
            "ApplicationEvents.Foreground" -> {
                // The "count" value read here is the foregroundCount that showOnForeground
                // compares against 1.
                showOnForeground(foregroundCount = args.getInt("count"))
            }
            "ApplicationEvents.Background" -> {
                splashShowHelper.stop()
            }
            else -> {
                super.handleEvent(args)
            }
        }
    }

    /**
     * Does the same as the "ApplicationEvents.Background" case in handleEvent.
     */
    protected fun onBackground() {
        splashShowHelper.stop()
    }
    /**
     * Returns success even when showSplash fails.
     */
    final override fun initAdvertise(configs: SdkParams?): SdkResult {
        adConfig = configs
        activity = ConfigModule(adConfig).activity
        // The splash is shown only when the flag equals false.
        if (ConfigFlags.isChildEdition == false) {
            showSplash(true)
        }
        return SdkResult.success()
    }

    companion object {
        private val logTag = SplashAdvertiseSdk::class.java.simpleName
    }

}
