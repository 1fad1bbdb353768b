/*
 * Sorts the device's current connection into one of five coarse codes: it asks the connectivity
 * service for the active network, treats a missing or disconnected one as none, and sorts mobile
 * subtypes into generations.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkUtils {
    const val NETWORK_NONE = 0
    const val NETWORK_WIFI = 1
    const val NETWORK_2G = 2
    const val NETWORK_3G = 3
    const val NETWORK_4G = 4

    /**
     * The active network: 1 wifi, 3 a 3G mobile network, 4 a 4G (or newer) one, 2 any other mobile
     * network, 0 none or no context.
     */
    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context?): Int {
        // A null context, or a service that is not a ConnectivityManager, ends with NETWORK_NONE
        // before any network is read.
        val connectivityManager =
            context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return NETWORK_NONE
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo == null || !networkInfo.isConnected) {
            return NETWORK_NONE
        }
        if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI
        }
        // Subtypes not listed below, an unknown one included, fall to the else branch; for example
        // EDGE gives NETWORK_2G.
        return when (networkInfo.subtype) {
            TelephonyManager.NETWORK_TYPE_LTE,
            TelephonyManager.NETWORK_TYPE_NR -> NETWORK_4G

            TelephonyManager.NETWORK_TYPE_UMTS,
            TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B,
            TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP -> NETWORK_3G

            else -> NETWORK_2G
        }
    }
}
