/*
 * Parses the media type once at construction, so a malformed string fails there; matches stays
 * open for subclasses to narrow.
 */
package app.media.detect

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Matches any content that is not blank. */
internal open class PlainMediaTypeScanner(mediaTypeString: String) {
    val mediaType: MediaType = mediaTypeString.toMediaType()

    open fun matches(content: String): Boolean = content.isNotBlank()
}
