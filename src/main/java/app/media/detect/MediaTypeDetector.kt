/*
 * Picks the MediaType of the first scanner, in list order, that matches the content, and falls
 * back to plain UTF-8 text.
 */
package app.media.detect

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

internal class MediaTypeDetector {
    fun detectMediaType(content: String): MediaType = mediaTypeScanners
            .firstOrNull { it.matches(content) }?.mediaType
            ?: defaultMediaType

    companion object {
        /**
         * The scanners are tried in order, so content such as "[1]" is checked against the JSON
         * scanner before the plain one.
         */
        private val mediaTypeScanners = listOf(
                CharacteristicMediaTypeScanner("application/json;charset=utf-8",
                        listOf("{", "[")),
                PlainMediaTypeScanner("text/plain;charset=utf-8"))
        private val defaultMediaType: MediaType = "text/plain;charset=utf-8".toMediaType()
    }
}
