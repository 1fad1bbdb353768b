/*
 * Extends the default registry so that the WebViewInit name produces a BridgeSetupAttachment,
 * which brings the JS bridge into WebView setup.
 */
package app.attachment

import app.attachment.generator.AttachmentFactoryProvider
import app.attachment.generator.DefaultAttachmentRegistry
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

open class BridgeAttachmentRegistry : DefaultAttachmentRegistry() {
    /**
     * A stateless singleton factory: the registry holds the one object, and each create call
     * returns a fresh attachment.
     */
    object WebViewInitFactory : AttachmentFactoryProvider.AttachmentFactory {
        override fun create() = BridgeSetupAttachment()
    }

    /**
     * Registers, under WebViewInit, a factory that builds a new BridgeSetupAttachment per call.
     */
    init {
        this.register(AttachmentNames.WebViewInit, WebViewInitFactory)
    }
}
