/*
 * Provider preloaded with eight factories, one per attachment name, all registered when an
 * instance is constructed so subclasses start with this set.
 */
package app.attachment.generator

import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

open class DefaultAttachmentRegistry : AttachmentFactoryProvider() {

    init {

        // The map keeps insertion order, so createAll builds attachments in the order of these
        // calls.
        register(AttachmentNames.UrlLoading, UrlLoadingDefaultGenerator)
        register(AttachmentNames.CustomView, CustomViewGenerator)
        register(AttachmentNames.SdkInit, SdkInitGenerator)
        register(AttachmentNames.WebViewInit, WebViewInitGenerator)
        register(AttachmentNames.WebViewPage, WebViewPageGenerator)
        register(AttachmentNames.ScreenAdjust, ScreenAdjustGenerator)
        register(AttachmentNames.UtilsInit, UtilsInitGenerator)
        register(AttachmentNames.Workflow, WorkflowGenerator)

    }


}
