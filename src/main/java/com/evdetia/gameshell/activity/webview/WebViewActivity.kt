package com.evdetia.gameshell.activity.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.webkit.WebView
import android.widget.Toast
import app.event.Event
import app.event.EventBus
import app.event.EventListener
import app.base.core.market.EventResult
import app.main.core.web.WebSettingsConfigurator
import app.webview.client.UrlLoadingController
import app.webview.client.WebViewRegistry
import com.evdetia.gameshell.R
import com.evdetia.gameshell.activity.NewWebViewActivity

/**
 * Full-screen WebView screen that loads the URL it is started with, tracks its positive index so
 * page events can address it, and reports its own destruction on the EventBus.
 */
open class WebViewActivity : Activity(), UrlLoadingController.UrlLoadingListener {

    companion object {

        private val logTag: String = WebViewActivity::class.java.simpleName
    }

    private val webViewClient = UrlLoadingController()

    /**
     * Zero means no valid index was received, and the close listener ignores every event while it
     * stays zero.
     */
    private var webViewIndex = 0

    private var webView: WebView? = null
    /**
     * Set by the market-URL callback; the actual finish is deferred to onResume, so the screen
     * closes when the user returns to it.
     */
    private var finished = false

    private var targetUrl = ""

    /**
     * Defaults to empty when the intent has no "jsObjects" extra, and is passed as-is to
     * WebViewRegistry.
     */
    private var jsObjects = ""

    /**
     * Closes this screen when the page asks to close the WebView of its index.
     */
    private val closeListener = object : EventListener {
        override fun handleEvent(args: Event) {
            // A close request must match this screen's own index, for example index 3 only closes
            // the screen started with index 3, and is answered with true before finishing.
            if (args.name == "WebViewActivityEvents.Close" && webViewIndex > 0 && args.getInt("index") == webViewIndex) {
                args.listener.respond(true)
                finish()
            }
        }
    }

    init {
        webViewClient.setUrlLoadingListener(this)
    }

    /**
     * The steps run in order and stop at the first failure, because the WebView needs the args and
     * loading needs the configured WebView; a false result makes onCreate finish the activity.
     */
    private fun initialize(): Boolean {
        if (!initializeArgs()) {
            return false
        }
        if (!initializeWebView()) {
            return false
        }
        return startLoadUrl()
    }

    private fun initializeArgs(): Boolean {
        val intent = intent ?: run {
            Log.e(logTag, "initializeArgs: invalid intent of activity!")
            return false
        }
        val url: String? = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            Log.e(logTag, "initializeArgs: invalid url received!")
            return false
        }
        val index = intent.getIntExtra("index", 0)
        // A missing extra yields the default 0, so absent and non-positive indexes are both
        // rejected.
        if (index <= 0) {
            Log.e(logTag, "initializeArgs: invalid webView index received!")
            return false
        }
        targetUrl = url
        webViewIndex = index
        jsObjects = intent.getStringExtra("jsObjects") ?: ""
        return true
    }

    private fun initializeWebView(): Boolean {
        // This lookup needs the layout that onCreate sets before calling initialize.
        val webView: WebView? = findViewById(com.dx.luckyballsortpl.R.id.web_view)
        if (webView == null) {
            Log.e(logTag, "initializeWebView: get webView instance fail!")
            return false
        }
        val settings = webView.settings
        if (!WebSettingsConfigurator.configure(settings, this)) {
            Log.e(logTag, "initializeWebView: init webView settings fail!")
            return false
        }
        if (!webViewClient.attachWebViewClient(webView)) {
            Log.e(logTag, "initializeWebView: init webView client fail!")
            return false
        }
        if (!injectJsObjects(webView)) {
            Log.e(logTag, "initializeWebView: init webView script interface fail!")
            return false
        }
        // Stored only after every setup step succeeds, so after a partial failure, startLoadUrl
        // and onBackPressed see null.
        this.webView = webView
        return true
    }

    private fun injectJsObjects(webView: WebView): Boolean {
        // Always reports success, so script injection can never fail initialization.
        WebViewRegistry.injectJsObjects(this, webView, jsObjects)
        return true
    }

    fun showAdvertiseError() {
        Toast.makeText(this, "Show Advertise Page Fail!", Toast.LENGTH_LONG).show()
        finish()
    }

    private fun startLoadUrl(): Boolean {
        val webView = webView ?: run {
            Log.e(logTag, "startLoadUrl: webView instance is NULL!")
            return false
        }
        webView.loadUrl(targetUrl)
        return true
    }

    /**
     * Builds an Intent for NewWebViewActivity; subclasses may override it to target another
     * screen.
     */
    open fun createIntent(packageContext: Context): Intent {
        return Intent(packageContext, NewWebViewActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Registered before initialization, so the listener is active even when setup fails;
        // onDestroy unregisters it.
        EventBus.register(closeListener)
        if (!initialize()) {
            finish()
        }
    }

    override fun onBackPressed() {
        val webView = webView
        // Back first walks the page history and closes the screen only when there is none or no
        // WebView.
        if (webView == null || !webView.canGoBack()) {
            finish()
            return
        }
        webView.goBack()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Posts the stored index, which is 0 if the arguments were never accepted.
        EventBus.post(Event("WebViewActivityEvents.Destroyed", mapOf("index" to webViewIndex)))
        EventBus.instance.unregister(closeListener)
    }

    override fun onResume() {
        super.onResume()
        if (finished) {
            finish()
        }
    }

    // UrlLoadingController.UrlLoadingListener
    override fun shouldOverrideLoading(webView: WebView): Boolean {
        // Any load the controller asks to override closes this screen and is reported as handled.
        finish()
        return true
    }

    override fun onUrlLoading(webView: WebView, url: String?) {
        url ?: return
        // The handler receives this activity and the URL; its callback only sets the flag that
        // onResume acts on.
        EventResult.handleMarketUrl(this, url) {
            finished = true
        }
    }
}
