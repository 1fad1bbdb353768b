/*
 * A mutable holder whose ip stays empty until set.
 */
package app.ip.lookup

/**
 * The JSON answer of an IP echo service: {"ip": "..."}.
 */
class IpResponse {
    var ip: String = ""
}
