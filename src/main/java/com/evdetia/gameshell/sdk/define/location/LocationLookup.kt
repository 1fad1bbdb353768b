/*
 * Finds the device's public IP address and then its geographic location, within one time limit.
 * lookupLocation calls lookupIp, reports the IP as an event, and passes it to lookupIpLocation,
 * which asks the Aliyun location client using the stored key pair. Both network steps share one
 * 3000 ms budget. hasRequiredParams validates the constructor values, but lookupLocation does not
 * call it, so callers run that check themselves.
 */
package com.evdetia.gameshell.sdk.define.location

import android.util.Log
import app.shell.sdk.aliyun.location.AliyunLocationClient
import app.ip.lookup.DefaultIpAddressLookup
import app.shell.sdk.network.ip.lookup.IpLocation
import app.report2.ReportBuilder
import com.evdetia.gameshell.config.report.ReportEvents
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class LocationLookup(
    private val region: String,
    private val accessKeyId: String,
    private val accessKeySecret: String
) {

    companion object {
        private val tag = LocationLookup::class.java.simpleName
    }

    /**
     * Returns false at the first empty value, in the order region, accessKeyId, accessKeySecret,
     * and logs which one it was; it returns true only when all three are non-empty.
     */
    fun hasRequiredParams(): Boolean {
        if (region.isEmpty()) {
            Log.e(
                "CommonSdk",
                "requestGeoLocationFromAliyunServer: EMPTY region param!"
            )
            return false
        }

        if (accessKeyId.isEmpty()) {
            Log.e(
                "CommonSdk",
                "requestGeoLocationFromAliyunServer: EMPTY accessKeyId param!"
            )
            return false
        }

        if (accessKeySecret.isEmpty()) {
            Log.e(
                "CommonSdk",
                "requestGeoLocationFromAliyunServer: EMPTY accessKeySecret param!"
            )
            return false
        }

        return true
    }

    suspend fun lookupLocation(): IpLocation? {
        // Timeout in milliseconds for looking up the device IP and its location
        val requestLocationTimeout = 3000L
        try {
            Log.d(tag, "LocationLookup: 设置倒计时查询Location信息！")
            // The limit covers both calls together, so a 2500 ms IP lookup leaves 500 ms for the
            // location query.
            return withTimeout(requestLocationTimeout) {
                Log.d(tag, "LocationLookup: 查设备IP！")
                val ipAddress = lookupIp()
                Log.d(tag, "LocationLookup: 查设备IP完成！")
                // An empty IP ends the lookup with null before any event is sent or any location
                // query is made.
                if (ipAddress.isEmpty()) {
                    return@withTimeout null
                }
                ReportBuilder.sendEvent(ReportEvents.IPLocationQuestIp, hashMapOf("ip" to ipAddress))
                Log.d(tag, "LocationLookup: 查IP地址位置！")
                val ipLocation = lookupIpLocation(
                    ipAddress = ipAddress
                )
                Log.d(tag, "LocationLookup: 查IP地址位置完成！")
                // Only a non-empty location string produces a result, which holds both the IP and
                // the location.
                if (ipLocation.isNotEmpty()) {
                    Log.d(tag, "lookupLocation: ip return")
                    IpLocation().also { ipLocationData ->
                        ipLocationData.setIp(ipAddress)
                        ipLocationData.setLocation(ipLocation)
                    }
                } else {
                    null
                }
            }
        } catch (e: TimeoutCancellationException) {
            Log.d(tag, "lookupLocation: ip timeout $e")
            ReportBuilder.sendEvent(ReportEvents.IPLocationTimeOut)
        } catch (e: Error) {
            Log.d(tag, "lookupLocation: ip timeout $e")
        }
        // Reached only after a caught timeout or Error, because every successful path returns from
        // inside the try block.
        return null
    }

    suspend fun lookupIp(): String {
        return DefaultIpAddressLookup().lookupIpAddress()
    }

    suspend fun lookupIpLocation(ipAddress: String): String {
        // A new client is built on each call from the stored key pair.
        return AliyunLocationClient(
            accessKeyId = accessKeyId,
            accessKeySecret = accessKeySecret
        ).queryLocation(
            ipAddress = ipAddress
        )
    }

}
