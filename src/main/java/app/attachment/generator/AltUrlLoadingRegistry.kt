/*
 * Registry whose construction binds the UrlLoading name to AltUrlLoadingGenerator through the
 * inherited register method.
 */
package app.attachment.generator

import app.attachment.BridgeAttachmentRegistry
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class AltUrlLoadingRegistry : BridgeAttachmentRegistry() {
    init {
        register(AttachmentNames.UrlLoading, AltUrlLoadingGenerator)
    }
}
