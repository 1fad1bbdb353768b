/*
 * Plugs the payment-link attachments into the platform configuration through its provider
 * interface; the object is a singleton, while each product it makes is new.
 */
package com.evdetia.gameshell

import app.attachment.generator.AttachmentFactoryProvider
import app.attachment.generator.PaymentUrlLoadingRegistry
import app.platform.PlatformConfig

object AttachmentsProvider : PlatformConfig.Provider<AttachmentFactoryProvider> {
    /**
     * Every call builds a new PaymentUrlLoadingRegistry (payment links open the payment page); never
     * returns null.
     */
    override fun create(): AttachmentFactoryProvider? = PaymentUrlLoadingRegistry()
}
