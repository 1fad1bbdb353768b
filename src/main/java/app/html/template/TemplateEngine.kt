/*
 * Substitutes "%key%" placeholders with rendered variables, then runs the text through each added
 * processor in the order added.
 */
package app.html.template

abstract class TemplateEngine : TemplateBase() , ContentProcessor{

	interface TemplateVar {
		fun render(page: TemplateEngine): String
	}

	/**
	 * HashMap iteration order is unspecified, so a rendered value containing another placeholder
	 * may or may not be substituted.
	 */
	private val templateVars: HashMap<String, TemplateVar> = HashMap()
	private val templateTranslators: ArrayList<ContentProcessor> = ArrayList()

	override fun process(inputContent:String) : String {
		var content = inputContent

		// Replace each "%key%" placeholder with its rendered value
		for ((key, value) in templateVars) {
			val placeholder = "%$key%"
			if (content.contains(placeholder)) {
				// Rendered only when its placeholder is present.
				val render = value.render(this)
				content = content.replace(placeholder, render)
			}
		}

		// Processors see the text after all substitutions.
		for (templateTranslator in templateTranslators) {
			content = templateTranslator.process(content)
		}

		return content
	}

	fun addTemplateTranslator(templateTranslator: ContentProcessor) {
		templateTranslators.add(templateTranslator)
	}

	fun putTemplateVar(key: String, value: TemplateVar) {
		templateVars[key] = value
	}

	fun putAllTemplateVars(vars: HashMap<String, TemplateVar>) {
		templateVars.putAll(vars)
	}
}
