package app.ip.lookup

import com.evdetia.gameshell.sdk.define.location.IpAddressLookup

class DefaultIpAddressLookup : IpAddressLookup() {
    /**
     * Registers three JSON endpoints; all share the same response parsing.
     */
    init {
        addQuery(JsonIpAddressQuery("https://api.ipify.org?format=json"))
        addQuery(JsonIpAddressQuery("https://ip.seeip.org/json"))
        addQuery(JsonIpAddressQuery("https://ipapi.co/json/"))
    }
}
