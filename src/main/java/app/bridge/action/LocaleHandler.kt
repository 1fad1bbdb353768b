/*
 * Answers "getLocale" with the language and country of the locale that LocaleUtils resolves for
 * the current activity.
 */
package app.bridge.action

import app.bridge.response.AdResult
import app.util.LocaleUtils
import java.util.Locale

class LocaleHandler : ActionRequestHandler("getLocale") {
    private val locale: Locale?
        get() {
            return activity?.let { LocaleUtils.resolveLocale(it) }
        }

    override fun dispatchAction(parameters: String): AdResult {
        val locale = locale
        // With no activity or no resolved locale, the payload is an empty string rather than a
        // LocaleInfo.
        val info = if (locale != null) LocaleInfo(locale.language, locale.country) else ""
        return AdResult.success(info)
    }
}
