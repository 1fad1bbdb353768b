/*
 * Styles the parent's output: whatever TemplateEngine's buildContent yields is turned into a
 * String and passed to linkifyHtml.
 */
package app.html.template

import android.text.SpannableStringBuilder

/**
 * A template page whose processed HTML text is turned into styled text by [linkifyHtml].
 */
abstract class TextFormatter : TemplateEngine() {

    abstract fun linkifyHtml(inputContent: String): SpannableStringBuilder

    override fun buildContent(): CharSequence = linkifyHtml(super.buildContent().toString())
}
