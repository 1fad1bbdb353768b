/*
 * AdvertiseContext uses resolveName to name a request only after accepts has returned true for it.
 */
package app.ad.pending.meta

import app.ad.pending.AdRequestInfo

interface AdvertiseSettings {
    fun resolveName(info: AdRequestInfo): String

    fun accepts(info: AdRequestInfo): Boolean
}
