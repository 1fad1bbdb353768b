/*
 * Supplies WebViewRegistry with handlers for the "adreward" key, and each create call builds a new
 * RewardWebView.
 */
package app.webview3

import app.webview.client.RewardWebView
import app.webview.client.WebViewHandler
import app.webview.client.WebViewRegistry

internal object AdRewardWebViewFactory : WebViewRegistry.WebViewFactory {
    override fun create(): WebViewHandler? = RewardWebView()
}
