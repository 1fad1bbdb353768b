/*
 * Supplies the script interface for WebViewSetupAttachment. It builds a BridgeConfig from the
 * application singleton and this attachment's activity, then asks the platform registry to create
 * the JsBridge from it. attachTo sets the activity, and before that the activity entries are null.
 */
package app.attachment

import app.config.GameShellApplication
import app.jsbridge2.JsBridge
import app.bridge.config.BridgeConfig
import app.bridge.config.BridgeConfigBuilder

class BridgeSetupAttachment : WebViewSetupAttachment() {
    /**
     * The config is built on each call, so it picks up the current activity.
     */
    override fun createScriptInterface(): JsBridge? {
        return GameShellApplication.getInstance().getPlatformRegistry().createBridge(buildBridgeConfig())
    }

    /**
     * The activity serves as the activity, script context and UI-thread host. The WebView entry is
     * null when the activity or web view is missing.
     */
    private fun buildBridgeConfig(): BridgeConfig {
        return BridgeConfigBuilder().apply {
            // Entries use "CommonBridgeConfig." keys that readers look up by name; e.g.
            // AdvertiseContext reads the Metadata entry as a Bundle.
            put("CommonBridgeConfig.Application", GameShellApplication.getInstance())
            put("CommonBridgeConfig.Metadata", GameShellApplication.getInstance().metaData)
            put("CommonBridgeConfig.Activity", this@BridgeSetupAttachment.activity)
            // getWebViewHolder comes from WebViewSetupAttachment, and a null holder leaves this
            // entry null.
            put("CommonBridgeConfig.WebView", this@BridgeSetupAttachment.getWebViewHolder()?.webView)
            put("CommonBridgeConfig.JsContext", this@BridgeSetupAttachment.activity)
            put("CommonBridgeConfig.SdkCenter", GameShellApplication.getInstance().sdkCenter)
            put("CommonBridgeConfig.UiThreadWorkHost", this@BridgeSetupAttachment.activity)
        }
    }
}
