/*
 * Matches content only when the parent scanner accepts it and the content also begins with one of
 * the given prefixes.
 */
package app.media.detect

/** 适用于内容特征规则的内容类型检测 */
internal class CharacteristicMediaTypeScanner(mediaTypeString: String, private val headCharacteristics: List<String>)
    : PlainMediaTypeScanner(mediaTypeString) {
    override fun matches(content: String): Boolean {
        if (!super.matches(content)) return false

        headCharacteristics.forEach {
            if (content.startsWith(it)) return true
        }

        // Reached when no prefix matched, including when the list is empty.
        return false
    }
}
