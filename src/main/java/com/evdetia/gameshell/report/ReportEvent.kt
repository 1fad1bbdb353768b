/*
 * Holds one report's source, name and optional arguments; getType returns the name, and asJSObject
 * returns the same args map, uncopied.
 */
package com.evdetia.gameshell.report

/** One report: where it came from, its name (its type) and its arguments. */
class ReportEvent(
    val sourceFrom: SourceFrom,
    val name: String,
    private val args: HashMap<String, Any?>?
) {
    enum class SourceFrom {
        Android,
        JavaScript
    }

    fun getArgs(): HashMap<String, Any?>? = args

    fun getType(): String = name

    fun asJSObject(): Map<String, Any?>? = args

    override fun toString(): String = "ReportEvent($sourceFrom, $name, $args)"
}
