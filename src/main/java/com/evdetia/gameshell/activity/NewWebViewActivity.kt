/*
 * Opens a standalone WebView screen for the url passed in the intent. onCreate runs three steps in
 * a fixed order. onInitializeWebView applies the settings, setupWebView builds and attaches the
 * attachments, and only then does loadUrl run, so settings and attachments are in place for the
 * first load. Subclasses override the hooks; a setupWebView override that skips super leaves
 * attachments empty.
 */
package com.evdetia.gameshell.activity

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import app.attachment.Attachment
import app.attachment.generator.AttachmentFactoryProvider
import app.main.core.web.WebSettingsConfigurator
import com.evdetia.gameshell.R
import com.evdetia.gameshell.utils.ui.UiThreadPoster
import com.evdetia.gameshell.utils.ui.UiThreadWork
import com.evdetia.gameshell.bridge.js.JavascriptBridge

/**
 * A page in its own WebView screen: loads the intent's "url" after the WebView is set up and the
 * screen's attachments are attached to it. Subclasses add attachments and page objects through
 * the hooks.
 */
open class NewWebViewActivity : Activity(), UiThreadPoster, JavascriptBridge {

    companion object {
        private const val TAG = "NewWebViewActivity"
    }

    /**
     * Starts empty, so onDestroy has nothing to detach when onCreate ended early.
     */
    private var attachments: List<Attachment> = emptyList()

    private var webView: WebView? = null

    /**
     * The attachments of this screen; none here.
     */
    open fun createAttachmentFactoryProvider(): AttachmentFactoryProvider = AttachmentFactoryProvider()

    /**
     * Runs first on the WebView: the page settings.
     */
    open fun onInitializeWebView(webView: WebView) {
        WebSettingsConfigurator.configure(webView.settings, this)
    }

    /**
     * Attaches the screen's attachments to the WebView.
     */
    open fun setupWebView(webView: WebView) {
        attachments = createAttachmentFactoryProvider().createAll().filterNotNull()
        // The attachTo result is not checked; every created attachment is kept and detached later.
        attachments.forEach { it.attachTo(this, webView) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        val url = intent?.getStringExtra("url")
        val webView: WebView? = findViewById(R.id.web_view)
        // A missing or empty url, or a layout without the WebView, closes the screen before any
        // hook runs.
        if (url.isNullOrEmpty() || webView == null) {
            Log.e(TAG, "onCreate: no url or web view! url=>[$url]")
            finish()
            return
        }
        this.webView = webView
        onInitializeWebView(webView)
        setupWebView(webView)
        webView.loadUrl(url)
    }

    // The page's bridge (if an attachment gives it one) posts its work and scripts here.
    override fun postUiThreadWork(uiThreadWork: UiThreadWork) {
        runOnUiThread { uiThreadWork.run() }
    }

    override fun evaluateJavascript(javascriptContext: String) {
        runOnUiThread { webView?.evaluateJavascript(javascriptContext, null) }
    }

    override fun onBackPressed() {
        val webView = webView
        // Back walks the WebView history first; the screen closes only when there is no page to go
        // back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        // Only the attachments are released here; the WebView reference is kept.
        attachments.forEach { it.detach() }
        super.onDestroy()
    }
}
