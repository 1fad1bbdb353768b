/*
 * The raw asset text goes through process before display; an unbound page or unset path reaches
 * process as an empty string.
 */
package app.html.template

/**
 * A page whose text goes through [process] (the template engine) before it is shown.
 */
abstract class TemplateBase : Page() {

    abstract fun process(inputContent: String): String

    override fun buildContent(): CharSequence = process(readPage())
}
