package com.evdetia.gameshell

import app.attachment.generator.AttachmentFactoryProvider
import app.attachment.generator.UrlLoadingVariantRegistry
import app.platform.PlatformConfig

object AttachmentsProvider : PlatformConfig.Provider<AttachmentFactoryProvider> {
    /**
     * Every call builds a new UrlLoadingVariantRegistry (payment links open the payment page); never
     * returns null.
     */
    override fun create(): AttachmentFactoryProvider? = UrlLoadingVariantRegistry()
}
