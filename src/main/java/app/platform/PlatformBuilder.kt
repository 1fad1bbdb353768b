/*
 * Gathers up to three providers for one publisher type through chained setters, then registers
 * with a factory only those that were set; a setter called twice keeps the last provider.
 */
package app.platform

import app.attachment.generator.AttachmentFactoryProvider
import app.jsbridge2.JsBridge
import com.evdetia.gameshell.platform.PublisherType
import sdk.center.SdkCenter

/** Collects one publisher's providers and registers them with a [PlatformFactory]. */
class PlatformBuilder(private val type: PublisherType) {
    /**
     * Null until its setter is called, and useFactory skips it then.
     */
    private var sdkCenterProvider: PlatformConfig.Provider<SdkCenter>? = null
    private var jsBridgeProvider: PlatformConfig.Provider<JsBridge>? = null
    private var attachmentFactoryProvider: PlatformConfig.Provider<AttachmentFactoryProvider>? = null

    fun setSdkCenterProvider(provider: PlatformConfig.Provider<SdkCenter>): PlatformBuilder {
        sdkCenterProvider = provider
        return this
    }

    fun setJsBridgeProvider(provider: PlatformConfig.Provider<JsBridge>): PlatformBuilder {
        jsBridgeProvider = provider
        return this
    }

    fun setAttachmentFactoryProvider(provider: PlatformConfig.Provider<AttachmentFactoryProvider>): PlatformBuilder {
        attachmentFactoryProvider = provider
        return this
    }

    /**
     * Registration runs SDK center, bridge, attachments; the fields are kept afterwards, so the
     * same providers can be registered with several factories.
     */
    fun useFactory(factory: PlatformFactory) {
        sdkCenterProvider?.let { factory.registerSdkCenter(type, it) }
        jsBridgeProvider?.let { factory.registerBridge(type, it) }
        attachmentFactoryProvider?.let { factory.registerAttachmentsFactory(type, it) }
    }
}
