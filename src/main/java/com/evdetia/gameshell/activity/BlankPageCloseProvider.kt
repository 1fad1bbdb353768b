/*
 * Shared factory that returns a new CloseActivityWhenGoBackBlankAttachment on each create call.
 * IndoGameWebViewActivity registers it for URL loading.
 */
package com.evdetia.gameshell.activity

import app.attachment.Attachment
import app.attachment.generator.AttachmentFactoryProvider
import com.evdetia.gameshell.activity.attachment.CloseActivityWhenGoBackBlankAttachment

object BlankPageCloseProvider : AttachmentFactoryProvider.AttachmentFactory {
    override fun create(): Attachment? = CloseActivityWhenGoBackBlankAttachment()
}
