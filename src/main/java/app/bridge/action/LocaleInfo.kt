package app.bridge.action

/** The answer of "getLocale": {language, country}. */
data class LocaleInfo(val language: String, val country: String)
