package app.attachment.generator

import app.attachment.WebViewInitAttachment
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class UrlLoadingVariantRegistry : WebViewInitAttachment() {
    init {
        // Registers under the UrlLoading key, so it competes with any other UrlLoading factory.
        register(AttachmentNames.UrlLoading, UrlLoadingVariantGenerator)
    }
}
