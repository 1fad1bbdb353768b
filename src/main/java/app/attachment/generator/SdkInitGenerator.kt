/*
 * Factory that returns a new ActivityInitSdkAttachment each time create is called, never null.
 */
package app.attachment.generator

import app.attachment.ActivityInitSdkAttachment
import app.attachment.Attachment

object SdkInitGenerator : AttachmentFactoryProvider.AttachmentFactory {

    override fun create(): Attachment? {
        return ActivityInitSdkAttachment()
    }

}
