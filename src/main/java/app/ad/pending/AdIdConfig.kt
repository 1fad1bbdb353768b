package app.ad.pending

import app.util.AdParamMap

class AdIdConfig(adIdsFormat: String) {

    private val adIds = parseAdIds(adIdsFormat)

    fun buildEntries(): List<AdIdItem> {
        val list = ArrayList<AdIdItem>(adIds.size)
        for ((key, value) in adIds) {
            list += AdIdItem().apply {
                setKey(key)
                // The id from the empty key gets the display name "Default".
                setName(key.ifEmpty { "Default" })
                setAdId(value)
            }
        }
        return list
    }

    companion object {
        // A single id goes under the empty key; with two parts, the first is added
        // under the empty key to the map parsed from the second.
        private fun parseAdIds(adIdsFormat: String): HashMap<String, String> {
            // Any other count of parts, such as three in "a:b:c", gives no entries.
            val adIds = adIdsFormat.split(":")
            return when (adIds.size) {
                1 -> hashMapOf("" to adIds[0])
                2 -> AdParamMap(adIds[1]).apply { put("", adIds[0]) }.toHashMap()
                else -> hashMapOf()
            }
        }
    }
}
