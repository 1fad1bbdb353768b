/*
 * Fixes the locale the app first saw as a "language_country" string, such as "en_US", and stores
 * it so that later changes to the system locale do not alter it.
 */
package app.util

import android.content.Context
import android.os.Build
import android.util.Log
import app.util.prefs.PreferenceStore
import java.util.Locale

object LocaleUtils {
    val cacheKey = "firstLocale"

    fun getCacheLocale(context: Context): String? {
        val locale = PreferenceStore.getString(cacheKey, "")
        if (locale != "") {
            Log.d("LocaleUtils", "getCacheLocale has Cache $locale")

            return locale
        }else{
            val cLocale = resolveLocale(context)
            val cLc = cLocale?.language + "_" + cLocale?.country
            Log.d("LocaleUtils", "getCacheLocale no has Cache $cLc")
            PreferenceStore.putString(cacheKey, cLc)
            return cLc
        }
    }

    fun resolveLocale(context: Context): Locale? {
        val locale: Locale?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API N the configuration holds a locale list, and its first entry is the user's
            // top preference; older versions expose a single deprecated locale field.
            locale = context.resources.configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            locale = context.resources.configuration.locale
        }
        return locale
    }
}
