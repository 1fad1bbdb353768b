/*
 * Registers three JSON IP queries in a fixed order, each using a host from the app's manifest
 * meta-data when set there, otherwise a built-in default.
 */
package app.ip.lookup

import app.config.GameShellApplication
import com.evdetia.gameshell.sdk.define.location.IpAddressLookup

class DefaultIpAddressLookup : IpAddressLookup() {
    init {
        // A thrown error while reading meta-data, a null bundle or a missing key all fall back to
        // the default host.
        addQuery(JsonIpAddressQuery(queryHost("ip.lookup.ipify", "https://api.ipify.org?format=json")))
        addQuery(JsonIpAddressQuery(queryHost("ip.lookup.seeip", "https://ip.seeip.org/json")))
        addQuery(JsonIpAddressQuery(queryHost("ip.lookup.ipapi", "https://ipapi.co/json/")))
    }

    /**
     * The query host set in the manifest meta-data under [key], else [defaultHost].
     */
    private fun queryHost(key: String, defaultHost: String): String =
        runCatching { GameShellApplication.getInstance().metaData?.getString(key) }.getOrNull() ?: defaultHost
}
