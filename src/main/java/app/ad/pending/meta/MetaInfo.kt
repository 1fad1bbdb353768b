/*
 * Wraps one name; AdvertiseTypeResolver stores one per AdvertiseType, named after it.
 */
package app.ad.pending.meta

class MetaInfo(val name: String)
