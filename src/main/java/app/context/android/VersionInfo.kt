/*
 * Returns the version name compiled into the app's BuildConfig.
 */
package app.context.android

import app.config.BuildConfig

object VersionInfo {
    /** The app's version name, e.g. "1.20.9". */
    fun getVersion(): String = BuildConfig.VERSION_NAME
}
