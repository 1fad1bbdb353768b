/*
 * Supplies WebViewRegistry with handlers for the "adfly" key, and each create call builds a new
 * BasicWebView.
 */
package app.webview3

import app.webview.client.BasicWebView
import app.webview.client.WebViewHandler
import app.webview.client.WebViewRegistry

internal object AdFlyWebViewFactory : WebViewRegistry.WebViewFactory {
    override fun create(): WebViewHandler? = BasicWebView()
}
