/*
 * Shares one ConnectivityManager callback among NetworkListener sessions and relays network
 * availability to them. The callback is registered when the listener set grows from empty to one
 * and unregistered when it empties again. Adding a duplicate listener or removing an unknown one
 * does neither.
 */
package app.ad.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import androidx.annotation.RequiresApi
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.HashSet

/**
 * A network monitor that implements the legacy behavior for network monitoring by registering
 * a callback for any network.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
internal class LegacyNetworkMonitor(
    private val context: Context,
) : ConnectivityManager.NetworkCallback(), NetworkConnectionMonitor {
    private val listeners = HashSet<NetworkListener>()

    override fun onSessionStarted(listener: NetworkListener) {
        // Only the first newly added listener registers the callback
        if (listeners.add(listener) && listeners.size == 1) {
            @Suppress("WrongConstant") val networkManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // The request uses only the builder's defaults, so onAvailable and onLost fire for
            // each matching network rather than only the default one. For example, with Wi-Fi and
            // cellular both up, losing Wi-Fi still reports false to every listener while cellular
            // remains.
            networkManager.registerNetworkCallback(NetworkRequest.Builder().build(), this)
        }
    }

    override fun onSessionEnded(listener: NetworkListener) {
        if (listeners.remove(listener) && listeners.isEmpty()) {
            @Suppress("WrongConstant") val networkManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            try {
                networkManager.unregisterNetworkCallback(this)
            } catch (e: IllegalStateException) {
                HyprMXLog.d("Exception caught de-registering the network monitor")
            }
        }
    }

    override fun onAvailable(network: Network) {
        listeners.forEach { listener -> listener.onAvailabilityChanged(true) }
    }

    override fun onLost(network: Network) {
        listeners.forEach { listener -> listener.onAvailabilityChanged(false) }
    }
}
