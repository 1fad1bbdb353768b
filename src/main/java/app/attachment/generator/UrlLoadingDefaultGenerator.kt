/*
 * Factory that returns a new DefaultUrlLoadingAttachment each time create is called, never null.
 */
package app.attachment.generator

import app.attachment.Attachment
import app.attachment.DefaultUrlLoadingAttachment

object UrlLoadingDefaultGenerator : AttachmentFactoryProvider.AttachmentFactory {

    override fun create(): Attachment? {
        return DefaultUrlLoadingAttachment()
    }

}
