/*
 * Shares one default-network callback among any number of NetworkListener sessions and relays
 * connectivity changes to them. onSessionStarted adds a listener and registers this callback with
 * ConnectivityManager when the set grows from empty to one. onSessionEnded removes the listener
 * and unregisters the callback once the set is empty again. Between those points, onAvailable and
 * onLost report true or false to every listener currently in the set.
 */
package app.ad.listener

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import com.hyprmx.android.sdk.utility.HyprMXLog
import java.util.HashSet

/**
 * A network monitor that follows the system's default network.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal class DefaultNetworkMonitor(
    private val context: Context,
) : ConnectivityManager.NetworkCallback(), NetworkConnectionMonitor {
    private val listeners = HashSet<NetworkListener>()

    override fun onSessionStarted(listener: NetworkListener) {
        // Only the first newly added listener registers the callback
        if (listeners.add(listener) && listeners.size == 1) {
            @Suppress("WrongConstant") val networkManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            networkManager.registerDefaultNetworkCallback(this)
        }
    }

    override fun onSessionEnded(listener: NetworkListener) {
        // remove returns false for a listener that is not in the set, so a repeated or unmatched
        // end never unregisters the callback.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            @Suppress("WrongConstant") val networkManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            try {
                networkManager.unregisterNetworkCallback(this)
            } catch (e: IllegalStateException) {
                // The IllegalStateException is logged and swallowed, so ending a session does not
                // throw.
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
