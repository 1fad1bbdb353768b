/*
 * Cache file names are the SHA-1 of the URL's UTF-8 bytes, 20 bytes giving 40 lowercase hex
 * characters, so any URL maps to a name of fixed length.
 */
package app.media

import java.security.MessageDigest

/**
 * Names of cached files and the dates of the cache.
 */
object CacheUtils {
    /** The file name an asset's URL is cached under. */
    fun cacheKey(url: String): String =
        MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Wall-clock milliseconds, so it moves if the device clock is changed.
     */
    fun currentCacheDate(): Long = System.currentTimeMillis()
}
