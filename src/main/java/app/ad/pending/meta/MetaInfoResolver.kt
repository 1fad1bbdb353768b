/*
 * Base for settings that turn a request's raw payload into a name: accepts checks info.raw with
 * isValid, and resolveName extracts a typed value, maps it to an index and looks that index up in
 * the table from setMetaInfo, returning "" if any step finds nothing.
 */
package app.ad.pending.meta

import app.ad.pending.AdRequestInfo

abstract class MetaInfoResolver<T>: AdvertiseSettings {

    private var metaInfo: HashMap<Int, MetaInfo>? = null

    override fun resolveName(info: AdRequestInfo): String {
        val rawInfo = extractRaw(info)
        return if (rawInfo != null) {
            findMetaInfo(indexOf(rawInfo))?.name ?: ""
        } else {
            ""
        }
    }

    override fun accepts(info: AdRequestInfo): Boolean {
        val raw = info.raw
        return if (raw != null) { isValid(raw) } else { false }
    }

    private fun findMetaInfo(index: Int): MetaInfo? {
        return metaInfo?.get(index)
    }

    abstract fun indexOf(rawInfo: T): Int

    abstract fun isValid(rawInfo: Any): Boolean

    abstract fun extractRaw(info: AdRequestInfo): T?

    fun setMetaInfo(metaInfo: HashMap<Int, MetaInfo>) {
        // Keeps the caller's map by reference, so later changes to it show up in lookups.
        this.metaInfo = metaInfo
    }
}
