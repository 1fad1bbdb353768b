/*
 * Supplies a cached location string to event callers, fetching it from a remote geo lookup only
 * when nothing is cached. Scene init reads the preference cache; a non-empty value ends init at
 * once with success. Otherwise init returns null and a background coroutine runs the lookup, then
 * calls setInitResult(true) whatever the lookup's outcome. The lookup writes the field and the
 * cache only when it gets a non-empty location.
 */
package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import app.event.Event
import app.scene.mapping.SceneSdk
import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams
import app.ip.lookup.AliyunGeoConfig
import app.util.prefs.PreferenceStore
import app.report2.ReportBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LocationSdk : SdkModule("Location") {
    companion object {
        private const val LocationCache = "Location.locationCache"
    }

    /**
     * Stays empty until the cache or a successful lookup fills it, so earlier queries get an empty
     * reply.
     */
    private var location: String = ""

    private fun replyWithLocation(args: Event) {
        args.response.reply(location)
    }

    /**
     * Only QueryLocation is answered here; every other event name goes to the base module.
     */
    override fun handleEvent(args: Event) {
        when (args.name) {
            "LocationEvents.QueryLocation" -> replyWithLocation(args)
            else -> super.handleEvent(args)
        }
    }

    override fun onInitAtScene(configs: SdkParams?): SdkResult? {
        Log.d("CommonSdk", "LocationSDK: 开始初始化！")
        location = PreferenceStore.getString(LocationCache, "")
        if (location.isNotEmpty()) {
            return SdkResult.success()
        }

        Log.d("CommonSdk", "LocationSDK: 准备进入GlobalScope！")
        val sdkParams = AliyunGeoConfig(configs)
        ReportBuilder.sendEvent(ReportEvents.IPLocationInitSdk)
        GlobalScope.launch {
            Log.d("CommonSdk", "LocationSDK: GlobalScope开始查询！")
            val requestResult = requestGeoLocationFromAliyunServer(sdkParams)
            if (!requestResult) {
                Log.w("CommonSdk", "onInitAtScene: request geo location from aliyun server fail!")
            }
            Log.d("CommonSdk", "LocationSDK: 地理位置信息已查询完毕！")
            setInitResult(true)
        }

        // Null means the result is pending; the coroutine above reports it through setInitResult.
        return null
    }

    private suspend fun requestGeoLocationFromAliyunServer(sdkParams: AliyunGeoConfig): Boolean {
        val lookup = LocationLookup(sdkParams.getRegion(), sdkParams.getAccessKeyId(), sdkParams.getAccessKeySecret())
        // Missing region or credentials skip the network call and count as failure.
        if(!lookup.hasRequiredParams()) {
            return false
        }

        Log.d("CommonSdk", "LocationSDK: 准备查询Location信息！")
        val result = lookup.lookupLocation()  // 查询地理位置信息
        if (result != null) {
            Log.d("CommonSdk", "LocationSDK: 地理位置信息已查询结果=> ip=>[${result.ip}], location=>[${result.location}]")
            // An empty location returns false and leaves the field and cache unchanged, so the
            // next init looks it up again.
            return if(result.location.isNotEmpty()){
                location = result.location
                PreferenceStore.putString(LocationCache, location)
                true
            } else {
                false
            }
        }
        return false
    }
}
