/*
 * A shared factory object that supplies the payment-aware URL loading attachment wherever
 * attachment factories are looked up.
 */
package app.attachment.generator

import app.attachment.Attachment
import app.attachment.PaymentUrlLoadingAttachment

object PaymentUrlLoadingGenerator : AttachmentFactoryProvider.AttachmentFactory {

    override fun create(): Attachment? {
        // The object is shared, but each call builds a fresh resolver and never returns null.
        return PaymentUrlLoadingAttachment()
    }

}
