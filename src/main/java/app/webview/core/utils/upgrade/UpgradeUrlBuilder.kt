/*
 * Builds the URL from manifest meta-data and returns "" when the bundle or upgradeUrl is absent.
 */
package app.webview.core.utils.upgrade

import android.net.Uri
import android.os.Bundle

/**
 * The upgrade server's address: the manifest meta-data "upgradeUrl", with the meta-data
 * "platform", "publisher" and "game" (those that are set) as query parameters. "" when no
 * upgrade URL is set.
 */
class UpgradeUrlBuilder(private val metaData: Bundle?) {

    fun build(): String {
        val metaData = this.metaData ?: return ""
        // Using get plus toString also accepts non-string values, such as numbers.
        val url = metaData.get("upgradeUrl")?.toString() ?: ""
        if (url.isEmpty()) {
            return ""
        }
        val builder = Uri.parse(url).buildUpon()
        // Parameters are added in this fixed order. For example, with platform "android", no
        // publisher and game 7, the result ends in "?platform=android&game=7".
        for (name in listOf("platform", "publisher", "game")) {
            val value = metaData.get(name)?.toString()
            if (!value.isNullOrEmpty()) {
                builder.appendQueryParameter(name, value)
            }
        }
        return builder.build().toString()
    }
}
