/*
 * Splits the text at '&' and each pair at its first '=', trimming both sides, so "a = x=1&b&=2"
 * gives a to "x=1" and drops "b" and "=2". A later duplicate key wins, and toHashMap returns a
 * copy.
 */
package app.util

/**
 * Ad units written as "key=adId&key2=adId2" (no ':' inside). Pairs without '=' are skipped.
 */
class AdParamMap(text: String) {
    private val params = HashMap<String, String>()

    init {
        for (pair in text.split('&')) {
            val index = pair.indexOf('=')
            if (index > 0) {
                params[pair.substring(0, index).trim()] = pair.substring(index + 1).trim()
            }
        }
    }

    fun put(key: String, value: String) {
        params[key] = value
    }

    fun toHashMap(): HashMap<String, String> = HashMap(params)
}
