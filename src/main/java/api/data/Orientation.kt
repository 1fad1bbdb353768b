/*
 * lowercase uses the root locale, so matching does not change with the device language. Because
 * ANY is also the fallback, an explicit "any" and an unknown value cannot be told apart once
 * parsed.
 */
package api.data

/**
 * The orientations an ad allows ("allowed_orientation").
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    ANY;

    companion object {
        /** "portrait" or "landscape", in any case; anything else, "" included, allows any. */
        fun fromString(value: String): Orientation = when (value.lowercase()) {
            "portrait" -> PORTRAIT
            "landscape" -> LANDSCAPE
            else -> ANY
        }
    }
}
