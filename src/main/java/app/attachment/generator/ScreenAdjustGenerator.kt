/*
 * Factory that returns a new AdjustScreenAttachment each time create is called, never null.
 */
package app.attachment.generator

import app.attachment.AdjustScreenAttachment
import app.attachment.Attachment

object ScreenAdjustGenerator : AttachmentFactoryProvider.AttachmentFactory {

    override fun create(): Attachment? {
        return AdjustScreenAttachment()
    }

}
