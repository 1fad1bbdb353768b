/*
 * Wraps optional SdkParams as a ConfigModule and adds no behaviour of its own.
 */
package app.webview.config

import sdk.center.params.ConfigModule
import sdk.center.params.SdkParams

class ConfiguredWebView(configs: SdkParams?): ConfigModule(configs)
