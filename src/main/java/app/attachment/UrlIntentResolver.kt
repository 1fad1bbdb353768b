package app.attachment

import android.content.Context
import android.content.Intent
import com.evdetia.gameshell.activity.IndoGameWebViewActivity
import java.net.URI
import java.net.URISyntaxException

class UrlIntentResolver : DefaultUrlLoadingAttachment() {
    override fun resolveIntent(packageContext: Context, url: String): Intent {
        return this.buildIntent(packageContext, url) ?: super.resolveIntent(packageContext, url)
    }

    // Payment pages open in the dedicated web view activity; anything else falls back to the default handling
    private fun buildIntent(context: Context, url:String) = when {
        isPaymentUrl(url) -> Intent(context, IndoGameWebViewActivity::class.java)
        else -> null
    }

    private fun isPaymentUrl(url: String): Boolean {
        val uri = try {
            URI(url)
        } catch (e: URISyntaxException) {
            // A URL that cannot be parsed is not treated as a payment URL.
            return false
        }
        // Scheme and host compare case-insensitively. The port must be exactly 8081, so https or a
        // default port never matches.
        return "http".equals(uri.scheme, ignoreCase = true) &&
                "www.payment-host.example".equals(uri.host, ignoreCase = true) &&
                uri.port == 8081
    }
}
