/*
 * Declares one transform that takes content text and returns processed text.
 */
package app.html.template

interface ContentProcessor {
    fun process(inputContent: String): String
}
