package app.html.template

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import app.privacy.page.PageAction

open class LinkSpanFormatter : TextFormatter() {
	private val spanObjects: MutableMap<String, PageAction> = mutableMapOf()
	override fun linkifyHtml(inputContent: String): SpannableStringBuilder {
		@Suppress("DEPRECATION") val spanned: Spanned = Html.fromHtml(inputContent)
		val stringBuilder = SpannableStringBuilder(spanned)
		// Spans are collected before any ClickSpan is added, so the loop sees only the links
		// parsed from the HTML.
		val allSpans = stringBuilder.getSpans(0, spanned.length, URLSpan::class.java)
		// Attach a click handler to every link whose URL has a registered action
		for(span in allSpans) {
			val url = span.url
			// The lookup needs the exact URL string, so links without a registered action keep
			// only their URLSpan.
			val pageAction = spanObjects[url]
			if(pageAction != null) {
				// The ClickSpan takes the URLSpan's range and flags, and the URLSpan is removed:
				// a tap runs only the first clickable span at that place.
				stringBuilder.setSpan(
					ClickSpan(pageAction, stringBuilder, span,this,spanned),
					stringBuilder.getSpanStart(span), stringBuilder.getSpanEnd(
						span
					), stringBuilder.getSpanFlags(span))
				stringBuilder.removeSpan(span)
			}
		}
		return stringBuilder
	}

	class ClickSpan(private val pageAction : PageAction,private val builder : SpannableStringBuilder,private val span : URLSpan,private val formatter: LinkSpanFormatter,private val spanned : Spanned) : ClickableSpan() {
		override fun onClick(view: View) {
				pageAction.show(formatter)
		}
	}

	/**
	 * Register before calling linkifyHtml. A second action for the same URL replaces the first.
	 */
	fun addSpanAction(
		url: String,
		spanObject: PageAction
	) {
		spanObjects[url] = spanObject
	}
}
