package app.event

/** A Boolean as itself, "true"/"false" text as its value, any other value as [default]. */
fun Any?.asBoolean(default: Boolean = false): Boolean = when (this) {
    is Boolean -> this
    is String -> toBooleanStrictOrNull() ?: default
    else -> default
}
