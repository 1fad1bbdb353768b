package app.attachment.generator

import app.attachment.WebViewInitAttachment
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class AltUrlLoadingRegistry : WebViewInitAttachment() {
    init {
        // Registers under the UrlLoading key, so it competes with any other UrlLoading factory.
        register(AttachmentNames.UrlLoading, AltUrlLoadingGenerator)
    }
}
