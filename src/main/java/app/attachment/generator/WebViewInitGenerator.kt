/*
 * Factory that returns a new WebViewSetupAttachment each time create is called, never null.
 */
package app.attachment.generator

import app.attachment.Attachment
import app.attachment.WebViewSetupAttachment

object WebViewInitGenerator : AttachmentFactoryProvider.AttachmentFactory {

    override fun create(): Attachment? {
        return WebViewSetupAttachment()
    }

}
