/*
 * Names the slots from URL loading first to the workflow last; each ordinal equals its declaration
 * order.
 */
package com.evdetia.gameshell.activity.attachment.factory

/**
 * The attachment slots of a screen, in the order DefaultAttachmentRegistry registers them.
 */
enum class AttachmentNames {
    UrlLoading,
    CustomView,
    SdkInit,
    WebViewInit,
    WebViewPage,
    ScreenAdjust,
    UtilsInit,
    Workflow
}
