/*
 * Lets the app ask one publisher's platform for its parts; each create method may return null,
 * which callers must handle, and the bridge is built from the given configuration.
 */
package app.platform

import app.attachment.generator.AttachmentFactoryProvider
import app.bridge.config.BridgeConfig
import app.jsbridge2.JsBridge
import com.evdetia.gameshell.platform.PublisherType
import sdk.center.SdkCenter

/** Creates the current publisher's SDK center, attachments and JS bridge. */
interface PlatformProvider {
    fun getPublisherType(): PublisherType
    fun createSdkCenter(): SdkCenter?
    fun createAttachmentsFactory(): AttachmentFactoryProvider?
    fun createBridge(bridgeConfigs: BridgeConfig): JsBridge?
}
