/*
 * Sends URLs on the payment host to a dedicated web view activity and leaves every other URL to
 * the default Intent handling. resolveIntent tries buildIntent first. A payment URL yields an
 * Intent with an explicit component, which makes shouldHandleUrl start it even though it is http
 * or https.
 */
package app.attachment

import android.content.Context
import android.content.Intent
import app.config.GameShellApplication
import com.evdetia.gameshell.activity.IndoGameWebViewActivity
import java.net.URI
import java.net.URISyntaxException

class PaymentUrlLoadingAttachment : DefaultUrlLoadingAttachment() {
    override fun resolveIntent(packageContext: Context, url: String): Intent {
        // A null from buildIntent means the URL is not a payment URL, and the base ACTION_VIEW
        // Intent is used.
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
        // Scheme and host compare case-insensitively. The port must be exactly the payment host's,
        // so another scheme or a default port never matches.
        val paymentHost = getPaymentHost() ?: return false
        // URI.getPort gives -1 when a URL names no port. So if the configured host gives an
        // explicit port, a URL that leaves its port out never matches.
        return paymentHost.scheme.equals(uri.scheme, ignoreCase = true) &&
                paymentHost.host.equals(uri.host, ignoreCase = true) &&
                uri.port == paymentHost.port
    }

    // The payment host is the manifest meta-data "payment.host" (scheme, host and port).
    private fun getPaymentHost(): URI? = try {
        // Read again on every check. A missing bundle or entry falls back to the built-in default,
        // and an unparsable value makes every URL a non-payment one.
        URI(GameShellApplication.getInstance().metaData?.getString("payment.host") ?: "http://www.payment-host.example:8081")
    } catch (e: URISyntaxException) {
        null
    }
}
