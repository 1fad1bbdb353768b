/*
 * WebView activity with its own attachment factories. The WebView-init factory builds a
 * BridgeSetupAttachment and keeps it. URL loading uses BlankPageCloseProvider. After the base
 * WebView setup, the kept attachment is initialized.
 */
package com.evdetia.gameshell.activity

import android.webkit.WebView
import app.attachment.Attachment
import app.attachment.BridgeSetupAttachment
import app.attachment.generator.AttachmentFactoryProvider
import com.evdetia.gameshell.activity.attachment.factory.AttachmentNames

class IndoGameWebViewActivity : NewWebViewActivity() {
    /**
     * Set only when the WebViewInit factory runs. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var autoInitWebViewInitAttachment: BridgeSetupAttachment

    override fun createAttachmentFactoryProvider(): AttachmentFactoryProvider = AttachmentFactoryProvider().apply {
        register(AttachmentNames.WebViewInit, object : AttachmentFactoryProvider.AttachmentFactory {
            // Each call replaces the stored field with the newest instance.
            override fun create(): Attachment? = BridgeSetupAttachment().also { autoInitWebViewInitAttachment = it }
        })
        register(AttachmentNames.UrlLoading, BlankPageCloseProvider)
    }

    override fun setupWebView(webView: WebView) {
        super.setupWebView(webView)
        // The WebViewInit factory must have run by this point, or this read throws.
        autoInitWebViewInitAttachment.initialize()
    }
}
