/*
 * The host is fixed at construction; subclasses supply the rest of IpAddressQuery.
 */
package app.ip.lookup

/**
 * An IpAddressQuery for one fixed query host.
 */
abstract class IpAddressQueryBase(private val queryHost: String) : IpAddressQuery {

    override fun getQueryHost(): String = queryHost
}
