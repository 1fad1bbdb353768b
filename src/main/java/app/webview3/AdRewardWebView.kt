package app.webview3

import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams
import app.webview.client.WebViewRegistry

class AdRewardWebView : SdkModule("AdRewardWebView") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult {
        // Registration happens on every onInitAtScene call, binding "adreward" to
        // AdRewardWebViewFactory.
        WebViewRegistry.register("adreward", AdRewardWebViewFactory)
        return SdkResult.of()
    }
}
