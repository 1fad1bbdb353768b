package app.webview3

import app.scene.mapping.SdkModule
import app.scene.mapping.SdkResult
import sdk.center.params.SdkParams
import app.webview.client.WebViewRegistry

class AdFlyWebView : SdkModule("AdFlyWebView") {

    override fun onInitAtScene(configs: SdkParams?): SdkResult {
        // Registration happens on every onInitAtScene call, binding "adfly" to AdFlyWebViewFactory.
        WebViewRegistry.register("adfly", AdFlyWebViewFactory)
        return SdkResult.of()
    }
}
