package com.evdetia.gameshell

import app.attachment.generator.AttachmentFactoryProvider
import app.attachment.generator.UrlLoadingRegistry
import app.platform.PlatformConfig

object SessionProvider : PlatformConfig.Provider<AttachmentFactoryProvider> {
    /**
     * Every call builds a new UrlLoadingRegistry; never returns null.
     */
    override fun create(): AttachmentFactoryProvider? = UrlLoadingRegistry()
}
