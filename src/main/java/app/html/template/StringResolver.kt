/*
 * Renders a string resource through the page's activity, or the default value when there is no
 * activity.
 */
package app.html.template

class StringResolver(
    private val resId: Int,
    private val defaultValue: String = ""
) : TemplateEngine.TemplateVar {
    override fun render(page: TemplateEngine): String =
         page.activity?.let { it.getString(resId) } ?: defaultValue
}
