/*
 * Template variable that renders the same fixed string for every engine.
 */
package app.html.template

class StaticTemplateVar(private val templateVar: String) :
	TemplateEngine.TemplateVar {
	override fun render(page: TemplateEngine): String {
		return templateVar
	}

}
