/*
 * Initializes the UMeng analytics SDK from scene parameters, then feeds it app events.
 * onInitAtScene wraps the raw parameters in UMengConfigs, calls UMConfigure.init and stores the
 * page collection mode. Only when UMConfigure reports success does it register a report listener,
 * run the subclass hook and send an initialized report. handleEvent later reads the stored mode to
 * decide whether pause and resume go to MobclickAgent by hand, and turns a finished login into
 * named analytics events. Subclasses may replace the channel and add work after a successful init.
 */
package analytics.umeng

import android.app.Activity
import android.content.Context
import android.util.Log
import app.bridge.response.login.session.UserSessionInfo
import app.event.Event
import app.report2.ReportBuilder
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.exception.InvalidConfigException
import com.evdetia.gameshell.report.center.EventReportCenter
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.statistics.common.DeviceConfig
import sdk.center.params.SdkParams

open class UMengSdkModule : SdkModule("UMeng") {

    /**
     * Starts true, so pause and resume events that arrive before init are not forwarded.
     */
    private var isAutoMode = true

    @Suppress("NAME_SHADOWING")
    override fun onInitAtScene(sdkConfigs: SdkParams?): SdkResult? = try {
        // Building the config may throw; the outer catch turns that, like any other init
        // exception, into a failure result.
        val sdkConfigs = UMengConfigs(sdkConfigs)
        Log.d(TAG, "onInitAtScene: start to init umeng sdk deviceInfo=>[${getTestDeviceInfo(sdkConfigs.context)}]")
        UMConfigure.setLogEnabled(sdkConfigs.isLogEnabled)
        // An InvalidConfigException from the getChannel override also ends in the catch below.
        UMConfigure.init(sdkConfigs.context, sdkConfigs.appKey, getChannel(sdkConfigs), UMConfigure.DEVICE_TYPE_PHONE, null)
        isAutoMode = sdkConfigs.isAutoMode
        if(isAutoMode) {
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        }
        if (!UMConfigure.isInit) {
            Log.w(TAG, "onInitialize: UMeng Sdk Initialize FAILED!")
            SdkResult.failure("UMConfigure init error!")
        } else {
            initReportCenter(sdkConfigs)
            // Runs after the report listener is registered and before the initialized report is
            // sent.
            onInitialized(sdkConfigs)
            reportSdkInitialized()
            SdkResult.success()
        }
    } catch (e: Exception) {
        Log.e(TAG, "initializeUMengSdk: UMeng Sdk initialize error!", e)
        SdkResult.failure(e, e.message ?: "init exception")
    }


    @Throws(InvalidConfigException::class)
    protected open fun getChannel(sdkConfigs: UMengConfigs): String = sdkConfigs.channel
    protected open fun onInitialized(sdkConfigs: UMengConfigs) {}


    @Throws(InvalidConfigException::class)
    private fun initReportCenter(sdkConfigs: UMengConfigs) {
        // With reporting disabled no listener is added, yet init still succeeds and the
        // initialized report is still sent.
        if (!sdkConfigs.isReportEnabled(true)) {
            Log.w(TAG, "initReportCenter: umeng report is disabled!")
            return
        }
        if (sdkConfigs.isReportEnabled(true)) {
            EventReportCenter.addListener(UMengReportListener(sdkConfigs.context.applicationContext))
        }
    }

    private fun reportSdkInitialized() { ReportBuilder.sendEvent(ReportEvents.UMengSdkInitialized) }

    override fun handleEvent(evt: Event) {
        // In auto mode the SDK collects pages itself, so manual pause and resume calls are
        // skipped; unknown events go to the base class.
        when (evt.name) {
            "Activity.Paused" -> if (!isAutoMode) MobclickAgent.onPause(evt.get("activity") as Activity)
            "Activity.Resumed" -> if (!isAutoMode) MobclickAgent.onResume(evt.get("activity") as Activity)
            "Login.Finish" -> reportLogin(evt)
            else -> super.handleEvent(evt)
        }
    }

    private fun reportLogin(evt: Event) {
        val userSessionInfo = UserSessionInfo(evt)
        val eventArgs = HashMap<String, String>()
        eventArgs["usid"] = userSessionInfo.usid
        eventArgs["ssid"] = userSessionInfo.ssid
        // A newly registered user produces two events with the same args, first the register one
        // and then the login one.
        if (userSessionInfo.isRegister) {
            reportEvent("__register", eventArgs)
        }
        reportEvent("__login", eventArgs)
    }

    private fun reportEvent(name: String, args: HashMap<String, String>) {
        try {
            // A null context drops the event silently; an SDK exception is logged with name and
            // args and not rethrown.
            getContext()?.let { MobclickAgent.onEvent(it, name, args) }
        } catch(e: Exception) { Log.e(TAG, "onEvent: name=>[$name], args=>[$args]", e) }
    }

    companion object {
        private const val TAG = "UMengSdk"

        /**
         * Returns an empty string for a null context and "Unknown" if either lookup throws.
         */
        fun getTestDeviceInfo(context: Context?): String = try {
             context?.let {
                "[ID=${DeviceConfig.getDeviceIdForGeneral(context)}], MAC=[${DeviceConfig.getMac(context)}]"
            } ?: ""
        } catch(e: Exception) { Log.e(TAG, "getTestDeviceInfo: ", e); "Unknown" }
    }
}
