/*
 * Reads device identifiers through the application instance; getImei turns any failure into null.
 */
package com.evdetia.gameshell.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import app.config.GameShellApplication

object DeviceUtils {
    private const val TAG = "DeviceUtils"

    /** The device's ANDROID_ID, "" when there is none. */
    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val resolver = GameShellApplication.getInstance().contentResolver
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    /**
     * The IMEI, or null when it cannot be read: it needs READ_PHONE_STATE, and from Android 10 on
     * ordinary apps get a SecurityException.
     */
    @SuppressLint("HardwareIds", "MissingPermission")
    fun getImei(): String? {
        return try {
            val telephonyManager = GameShellApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            // imei exists from API 26; older versions fall back to the deprecated deviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telephonyManager?.imei
            } else {
                @Suppress("DEPRECATION")
                telephonyManager?.deviceId
            }
        } catch (e: Exception) {
            // With no TelephonyManager the ?. calls give null; exceptions are logged here and also
            // give null.
            Log.w(TAG, "getImei: cannot read the IMEI", e)
            null
        }
    }
}
